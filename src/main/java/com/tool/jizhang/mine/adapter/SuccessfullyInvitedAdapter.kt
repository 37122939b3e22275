/*
 * Lists invited friends from the base adapter's dataList, showing each invitee's name and
 * registration time. Row backgrounds alternate between two colors by position.
 */
package com.tool.jizhang.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.mine.api.bean.InviteFriendsResponse

class SuccessfullyInvitedAdapter(context: Context) :
    BaseRecyclerViewAdapter<InviteFriendsResponse.InviteFriends.InvitesDTO,
            SuccessfullyInvitedAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.mine_recycle_item_successfully_invited,
                parent, false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        /**
         * Views are looked up on every bind because ViewHolder keeps no references to them.
         */
        holder.itemView.findViewById<TextView>(R.id.tvName).text = bean.invite_name
        /**
         * create_time is shown as received, with no formatting.
         */
        holder.itemView.findViewById<TextView>(R.id.tvRegistrationTime).text = bean.create_time
        /**
         * position and 1 keeps the lowest bit, so rows 0, 2 and 4 get app_white and rows 1, 3 and
         * 5 get app_f7ef. The stripe follows adapter position, not the item, and both branches set
         * a color so a reused row never keeps the wrong one.
         */
        if ((position and 1) == 0) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clSuccessfullyInvited).setBackgroundResource(R.color.app_white)
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clSuccessfullyInvited).setBackgroundResource(R.color.app_f7ef)
        }
    }
}
