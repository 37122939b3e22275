/*
 * Binds each group member to a cell that shows only their cover image, loaded through Glide with
 * the application context. GroupHeadPortraitAdapter builds one of these per book tile as its inner
 * two-column grid.
 */
package com.tool.jizhang.many_record.adapter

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
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse

class HeadPortraitAdapter(context: Context) :
    BaseRecyclerViewAdapter<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO, HeadPortraitAdapter.ViewHolder>(
        context
    ) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.many_record_recycle_item_head_portrait, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The image view is looked up on every bind, since ViewHolder keeps no view references.
        val groupUsersDTO = dataList[position]
        //设置封面
        Glide.with(MyApp.sMyApplication)
            .load(groupUsersDTO.cover)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivHeadPortrait))
    }
}
