/*
 * Binds each bill in the list into a row that shows its category cover (loaded by Glide), name,
 * amount, creation date, user name and remark, plus a payment-type icon chosen from a numeric
 * code.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.GetBillResponse

class CategoryDetailAdapter(context: Context) : BaseRecyclerViewAdapter<GetBillResponse.GetBillDataDTO.BillListDTO, CategoryDetailAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_category_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Every text field is set on each bind, so a recycled row never shows the previous bill's
        // text.
        val billInfo = dataList[position]
        Glide.with(MyApp.sMyApplication)
            .load(billInfo.cover)
            .into(holder.itemView.findViewById(R.id.ivCategoryIcon))
        holder.itemView.findViewById<TextView>(R.id.tvCategoryName).text = billInfo.name
        holder.itemView.findViewById<TextView>(R.id.tvCategoryNum).text = billInfo.amount
        holder.itemView.findViewById<TextView>(R.id.tvCategoryTime).text = billInfo.create_date
        holder.itemView.findViewById<TextView>(R.id.tvName).text = billInfo.user_name
        // Payment type icon
        when (billInfo.icon){
            // Codes 1 to 5 map to the WeChat, Alipay, bank card, credit card and cash icons. Any
            // other code leaves ivPayType unchanged, so a recycled row keeps the image it showed
            // before.
            1 ->holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_wechat_icon)
            2 ->holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_alipay_icon)
            3 ->holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_card_icon)
            4 ->holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_credit_card_icon)
            5 ->holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_cash_icon)
        }
        holder.itemView.findViewById<TextView>(R.id.tvRemark).text = billInfo.remark
    }

    /**
     * Keeps no view references; every bind looks its views up again with findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
