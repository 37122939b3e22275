/*
 * Inflates the withdrawal-amount row layout for each String in the base adapter's dataList.
 */
package com.tool.jizhang.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter

class WithdrawAdapter(context: Context) :
    BaseRecyclerViewAdapter<String, WithdrawAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.mine_recycle_item_withdrawal_amount,
                parent, false
            )
        )

    /**
     * Binding only runs the base-class step, and the String item is not written into any view
     * here, so each row shows the layout's own content.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
