/*
 * Shows selectable payment amounts from the base adapter's dataList as framed cells. Each cell
 * shows its amount after a yuan sign, with a green frame when isSelect is set and a gray frame
 * otherwise.
 */
package com.tool.jizhang.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.mine.bean.PayAmount

class PayAmountAdapter(context: Context) :
    BaseRecyclerViewAdapter<PayAmount, PayAmountAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.mine_recycle_item_pay_amount,
                parent, false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        /**
         * Both branches set a background, so a recycled cell never keeps the previous item's
         * frame, and a selection change appears only after the row is bound again.
         */
        if (bean.isSelect) {
            holder.itemView.findViewById<View>(R.id.viewPayAmount)
                .setBackgroundResource(R.drawable.app_green_frame_square)
        } else {
            holder.itemView.findViewById<View>(R.id.viewPayAmount)
                .setBackgroundResource(R.drawable.app_gray_frame_square)
        }
        /**
         * An amount of 30 is shown as ¥30.
         */
        holder.itemView.findViewById<TextView>(R.id.tvPayAmount).text = "¥" + bean.amount
    }
}
