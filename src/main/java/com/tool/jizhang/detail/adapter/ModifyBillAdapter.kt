/*
 * Shows a list of plain strings, one per row, with a divider view shown on every row except the
 * first.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.utils.setVisible

class ModifyBillAdapter(context: Context) :
    BaseRecyclerViewAdapter<String, ModifyBillAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.detail_recycle_item_modify_bill,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Position 0 hides viewLine and every other position shows it. Both branches are needed
        // because a recycled holder keeps the visibility set for its earlier position. With three
        // items, only the first row has no line.
        if (position == 0) {
            holder.itemView.findViewById<View>(R.id.viewLine).setVisible(false)
        } else {
            holder.itemView.findViewById<View>(R.id.viewLine).setVisible(true)
        }
        val content = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvContent).text = content
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
