/*
 * Lists multi-person account books by group name in detail_recycle_item_book_name rows. The
 * selected book is marked by text colour, and the divider is hidden on the first row.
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
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.utils.setContentColor

class GroupNameAdapter(context: Context) :
    BaseRecyclerViewAdapter<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO, GroupNameAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_book_name, parent, false)
        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        // Only position 0 hides its divider. INVISIBLE keeps its space, so the first row is as
        // tall as the others, and both branches run because rows are recycled.
        if (position == 0) {
            holder.itemView.findViewById<View>(R.id.viewLine).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = bean.group_name
        // isSelect gives the chosen book dark text and the rest grey. This adapter never changes
        // isSelect, so the flags must be set elsewhere and the list refreshed.
        if (bean.isSelect) {
            holder.itemView.findViewById<TextView>(R.id.tvBookName).setContentColor(R.color.app_black_33)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvBookName).setContentColor(R.color.app_gray_99)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
