/*
 * Shows category icons of which one can be selected, ringing the selected icon in blue and the
 * rest in gray. Selection goes through EventBus: a click posts UncheckEvent, this adapter's own
 * subscriber clears every flag, then the clicked item is flagged and rebound. The bind of a
 * selected item posts SelectIconUrlEvent carrying that category. The adapter registers itself when
 * it is created, so its owner must call unRegister when done.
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
import com.tool.jizhang.detail.event.SelectIconUrlEvent
import com.tool.jizhang.detail.event.UncheckEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryIconAdapter(context: Context) : BaseRecyclerViewAdapter<GetUserCategoryResponse.UserCategory, CategoryIconAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        EventBus.getDefault().register(this)
    }

    private var mOldIndexItem: Int = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_custom_icon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val categoryBean = dataList[position]
        Glide.with(MyApp.sMyApplication)
            .load(categoryBean.cover)
            .into(holder.itemView.findViewById(R.id.ivCategoryIcon))
        if (categoryBean.isSelect) {
            mOldIndexItem = position
            // Posted on every bind of a selected item, including rebinds caused by scrolling, not
            // only after a click.
            EventBus.getDefault().post(SelectIconUrlEvent(categoryBean))
            holder.itemView.findViewById<View>(R.id.viewCategoryIcon).setBackgroundResource(R.drawable.app_blue_frame_oval)
        } else {
            holder.itemView.findViewById<View>(R.id.viewCategoryIcon).setBackgroundResource(R.drawable.app_gray_oval) }
        holder.itemView.findViewById<ImageView>(R.id.ivCategoryIcon).setOnClickListener {
            // Clear every selection first, then select this icon
            EventBus.getDefault().post(UncheckEvent())
            categoryBean.isSelect = true
            notifyItemChanged(position)
        }

    }


    fun unRegister(){
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUncheckEvent(uncheckEvent: UncheckEvent){
        for (categoryBean in dataList){
            categoryBean.isSelect = false
        }
        notifyDataSetChanged()
        mOldIndexItem = -1
    }


}
