/*
 * Lists wallet entries from the base adapter's dataList, one row each with the entry's time, name
 * and coin amount.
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
import com.tool.jizhang.mine.api.bean.WalletResponse

class WalletDetailAdapter(context: Context) :
    BaseRecyclerViewAdapter<WalletResponse.WalletBean.WalletDTO, WalletDetailAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.mine_recycle_item_wallet,
                parent, false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        /**
         * The time and name are placed as received, without formatting.
         */
        holder.itemView.findViewById<TextView>(R.id.tvExpensesTime).text = bean.create_time
        holder.itemView.findViewById<TextView>(R.id.tvExpensesType).text = bean.name
        /**
         * coin is shown through toString with no sign added, unlike the plus prefix used for
         * rewards, so any sign carried by the value appears as it is.
         */
        holder.itemView.findViewById<TextView>(R.id.tvExpensesNum).text = bean.coin.toString()
    }
}
