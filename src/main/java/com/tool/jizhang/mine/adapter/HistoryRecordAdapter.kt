/*
 * Supplies RecyclerView rows for a list of String items, inflating each from
 * mine_recycle_item_history_record against the parent without attaching it. Binding is left
 * entirely to the base adapter, so nothing here writes the item's text into the row.
 */
package com.tool.jizhang.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter

class HistoryRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<String, HistoryRecordAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryRecordAdapter.ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext);
        val view = layoutInflater.inflate(R.layout.mine_recycle_item_history_record, parent, false)
        return ViewHolder(view);
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onBindViewHolder(holder: HistoryRecordAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
