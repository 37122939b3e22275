/*
 * Fills welfare task rows with a title, a coin count, a cover image and a status button. Status 1,
 * 2 or 3 sets the button's label and background. Tapping the button on status 1 starts an action
 * chosen by keywords in the title, and on status 2 asks the held WelfareViewModel to claim the
 * task's coins. The adapter does nothing else with the view model.
 */
package com.tool.jizhang.welfare.adapter

import android.content.Context
import android.content.Intent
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
import com.tool.jizhang.detail.api.bean.GetTaskListResponse
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.mine.ui.PhoneBindActivity
import com.tool.jizhang.welfare.mvvm.view_model.WelfareViewModel
import com.tool.jizhang.wxapi.WxConstants

class TaskListAdapter(context: Context, mWelfareViewModel: WelfareViewModel) :
    BaseRecyclerViewAdapter<GetTaskListResponse.TaskList.TaskDTO, TaskListAdapter.ViewHolder>(context) {
    /**
     * Click listeners read this property when tapped, not when bound, so assigning a new view
     * model redirects clicks on rows already shown.
     */
    var mWelfareViewModel: WelfareViewModel = mWelfareViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.welfare_recycle_item_welfare_task, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvTaskName).text = item.title
        // A coin value of 50 shows as "50金币".
        holder.itemView.findViewById<TextView>(R.id.tvTaskGoldNum).text = "${item.coin}金币"
        val tvTaskStatus = holder.itemView.findViewById<TextView>(R.id.tvTaskStatus)
        // Rows are recycled, so a status other than 1, 2 or 3 keeps whatever label and background
        // the row showed before.
        when (item.status) {
            1 -> {
                tvTaskStatus.text = "去完成"
                tvTaskStatus.setBackgroundResource(R.drawable.app_left_right_gradient_bg_orange_radius_60dp)
            }
            2 -> {
                tvTaskStatus.text = "待领取"
                tvTaskStatus.setBackgroundResource(R.drawable.app_left_right_gradient_bg_red_radius_60dp)
            }
            3 -> {
                tvTaskStatus.text = "已完成"
                tvTaskStatus.setBackgroundResource(R.drawable.app_pink_radius_60dp)
            }
        }
        // Glide is given the application context, so the image request is not tied to an
        // Activity's lifecycle.
        Glide.with(MyApp.sMyApplication).load(item.cover)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivTask))
        // Each bind sets a new listener that captures this position's item, replacing the listener
        // left by the row's earlier use.
        tvTaskStatus.setOnClickListener {
            when (item.status) {
                1 -> {
                    // The keywords are checked in order and the first match wins: a title holding
                    // both "记账" and "视频" opens RecordingActivity. A title matching none does
                    // nothing.
                    if(item.title.indexOf("记账") !=-1){
                        mContext.startActivity(Intent(mContext, RecordingActivity::class.java))
                    }else if(item.title.indexOf("视频") !=-1){
                        mWelfareViewModel.showAd(6)

                    }else if(item.title.indexOf("微信") !=-1){
                        WxConstants.isBind = true
                        WxConstants.wxLogin()
                    }else if(item.title.indexOf("手机") !=-1){
                        mContext.startActivity(Intent(mContext, PhoneBindActivity::class.java))
                    }
                }
                2 -> {
                    // Sends the mission id with the coin amount. Status 3 has no branch here, so
                    // tapping a finished task does nothing.
                    mWelfareViewModel.getTaskCoin(item.mission_id, item.coin)
                }
            }
        }
    }

    /**
     * The holder keeps no view references, so every bind looks its views up again with
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
