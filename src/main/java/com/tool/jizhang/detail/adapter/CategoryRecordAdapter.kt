/*
 * Shows statistics categories as rows, each with a Glide-loaded cover image, a name and a summed
 * amount from a CategoryListDTO in the base adapter's dataList. The base class supplies mContext
 * and dataList, and this class only inflates the row layout and fills its three views on each
 * bind.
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
import com.tool.jizhang.detail.api.bean.StatisticalResponse
import com.tool.jizhang.utils.dp2px

class CategoryRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<StatisticalResponse.StatisticalDTO.CategoryListDTO, CategoryRecordAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.detail_recycle_item_category_record,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val categoryListDTO = dataList[position]
        // Glide is bound to the application object rather than the row's context. The decode size
        // is 12.6 × 3.2 = 40.32, which is truncated to 40 dp, then converted to pixels and used
        // for both width and height.
        Glide.with(MyApp.sMyApplication)
            .load(categoryListDTO.cover)
            .override(mContext.dp2px((12.6f * 3.2f).toInt()))
            .into(holder.itemView.findViewById<ImageView>(R.id.ivCategoryIcon))

        holder.itemView.findViewById<TextView>(R.id.tvCategoryName).text = categoryListDTO.name
        holder.itemView.findViewById<TextView>(R.id.tvCategoryNum).text = categoryListDTO.sum_amount
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
