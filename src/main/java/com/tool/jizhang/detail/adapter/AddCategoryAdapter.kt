/*
 * Shows user categories in a RecyclerView, with each cell loading the category's cover through
 * Glide at a fixed override size and showing the viewCategory marker only when isSelect is true.
 * It sets no click handling, so changing isSelect and redrawing is left to the code that owns the
 * list.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.utils.dp2px

class AddCategoryAdapter(context: Context) :
    BaseRecyclerViewAdapter<GetUserCategoryResponse.UserCategory, AddCategoryAdapter.ViewHolder>(context) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val category = getDataList()[position]
        Glide.with(MyApp.sMyApplication).load(category.cover)
            .override(mContext.dp2px(40.8f.toInt()))
            .into(holder.itemView.findViewById<ImageView>(R.id.ivRecording))
        // INVISIBLE keeps the marker's space in the layout, so cells do not shift when selection
        // changes. Both branches are set because reused ViewHolders would otherwise keep a stale
        // marker.
        if (category.isSelect) {
            holder.itemView.findViewById<View>(R.id.viewCategory).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.viewCategory).visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.detail_recycle_item_add_category, parent, false)
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
