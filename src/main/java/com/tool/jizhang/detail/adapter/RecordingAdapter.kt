/*
 * Displays the user's categories as selectable tiles. Each UserCategory from the base adapter's
 * dataList is bound to an image, a label and a selection marker. A category flagged isManagement
 * is drawn as a fixed management tile with a local icon and label instead of its remote cover and
 * name.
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
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.utils.dp2px

class RecordingAdapter(context: Context) :
    BaseRecyclerViewAdapter<GetUserCategoryResponse.UserCategory, RecordingAdapter.ViewHolder>(
        context
    ) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_recording, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val userCategory = dataList[position]

        // INVISIBLE, unlike GONE, keeps the marker's space, so selecting a tile does not shift its
        // layout.
        if (userCategory.isSelect) {
            holder.itemView.findViewById<View>(R.id.viewCategory).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.viewCategory).visibility = View.INVISIBLE
        }
         if (userCategory.isManagement){
            holder.itemView.findViewById<ImageView>(R.id.ivRecording).setImageResource(R.mipmap.detail_management_btn)
             holder.itemView.findViewById<TextView>(R.id.tvRecordingContent).text = "自定义"
        } else{
             // Glide decodes the cover at a fixed target size in pixels. 40.8f.toInt() truncates
             // to 40, so the width is 40dp and the height is 25dp, and dp2px converts both for
             // this device.
             Glide.with(MyApp.sMyApplication).load(userCategory.cover).override(

                dp2px(mContext, 40.8f.toInt()).toInt(),

                dp2px(mContext, 25).toInt()

        ).into(holder.itemView.findViewById<ImageView>(R.id.ivRecording))
             holder.itemView.findViewById<TextView>(R.id.tvRecordingContent).text = userCategory.name
        }

    }

}
