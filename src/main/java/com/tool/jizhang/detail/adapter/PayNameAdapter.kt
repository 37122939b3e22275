/*
 * Shows a list of payment methods, each row with an icon, the method's name and a selection mark.
 * The base adapter supplies mContext and dataList. onCreateViewHolder inflates one row layout per
 * item, and onBindViewHolder fills that row from the PayBean at its position. A change of
 * selection appears only after the caller updates isSelect in the list and the rows are bound
 * again.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.bean.PayBean
import com.tool.jizhang.utils.setVisible

class PayNameAdapter(context: Context) :
    BaseRecyclerViewAdapter<PayBean, PayNameAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_pay_name, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val payBean = dataList[position]

        // The icon is chosen by an exact match on the stored name string, and a name outside these
        // five labels sets no icon.
        when(payBean.name){
            "现金" -> {
                holder.itemView.findViewById<ImageView>(R.id.ivPayIcon).setImageResource(R.mipmap.detail_cash_icon)
            }
            "信用卡" -> {
                holder.itemView.findViewById<ImageView>(R.id.ivPayIcon).setImageResource(R.mipmap.detail_credit_card_icon)
            }
            "储蓄卡" -> {
                holder.itemView.findViewById<ImageView>(R.id.ivPayIcon).setImageResource(R.mipmap.detail_card_icon)
            }
            "支付宝" -> {
                holder.itemView.findViewById<ImageView>(R.id.ivPayIcon).setImageResource(R.mipmap.detail_alipay_icon)
            }
            "微信钱包" -> {
                holder.itemView.findViewById<ImageView>(R.id.ivPayIcon).setImageResource(R.mipmap.detail_wechat_icon)
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tvPayName).text = payBean.name

        // The check mark follows isSelect on every bind, because holders are reused across
        // positions.
        if (payBean.isSelect) {
            holder.itemView.findViewById<ImageView>(R.id.ivPaySelectStatus).setVisible(true)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivPaySelectStatus).setVisible(false)
        }
    }

}
