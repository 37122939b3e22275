/*
 * Adapts a list of Strings to rows inflated from the mine_recycle_item_mine_menu layout. Binding
 * is left to the base class, because the holder keeps no view references of its own.
 */
package com.tool.jizhang.utils.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter

class PopOptionsAdapter(context: Context) : BaseRecyclerViewAdapter<String,
        PopOptionsAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.mine_recycle_item_mine_menu, parent, false)
        return ViewHolder(view)
    }

    /**
     * Only wraps the row view, so any data shown in it must be set elsewhere.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Adds nothing to the base binding and exists only as an override point.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
