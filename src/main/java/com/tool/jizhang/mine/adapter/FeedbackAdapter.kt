/*
 * Shows a feedback conversation. A message goes in the "my message" view when its send_id matches
 * the stored user id, and in the system view otherwise. The user id is read when a view holder is
 * created, so it is set before the first row binds.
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
import com.tool.jizhang.mine.api.bean.SendFeedbackResponse
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.setVisible

/** 意见反馈适配器*/
class FeedbackAdapter(context: Context) :
    BaseRecyclerViewAdapter<SendFeedbackResponse.FeedbackBean, FeedbackAdapter.ViewHolder>(context) {
    /**
     * create_time of the message before the one being bound, used to hide repeated times.
     */
    private var mOldTime = ""
    /**
     * Stays -1 if no USER_ID is stored. Then any message whose send_id is not -1 is shown as a
     * system message.
     */
    private var mUserId = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.mine_recycle_item_feedback, parent, false)
        // Read again for each new holder, so a changed USER_ID only affects rows bound after the
        // next holder is created.
        mUserId = SharedPreferencesTool.getSharedPreferencesInt("USER_ID", -1)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        // Both views are set each time because a recycled row keeps the visibility from its last
        // message.
        if (bean.send_id == mUserId) {
            holder.itemView.findViewById<TextView>(R.id.tvMyMsg).setVisible(true)
            holder.itemView.findViewById<TextView>(R.id.tvSystemMsg).setVisible(false)
            holder.itemView.findViewById<TextView>(R.id.tvMyMsg).text = bean.msg
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvMyMsg).setVisible(false)
            holder.itemView.findViewById<TextView>(R.id.tvSystemMsg).setVisible(true)
            holder.itemView.findViewById<TextView>(R.id.tvSystemMsg).text = bean.msg
        }
        // The time label shows only when create_time differs from the previous message's in the
        // list, so messages with the same time share one label, whatever order rows bind in.
        mOldTime = if (position > 0) dataList[position - 1].create_time else ""
        // Example: times "10:00", "10:00", "10:05" show labels on rows 0 and 2 only. Row 0 is
        // compared with "", so its label shows unless its own time is empty.
        if (mOldTime == bean.create_time) {
            holder.itemView.findViewById<TextView>(R.id.tvTime).setVisible(false)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvTime).setVisible(true)
            holder.itemView.findViewById<TextView>(R.id.tvTime).text = bean.create_time
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
