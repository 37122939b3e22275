/*
 * Shows one row per invitation mission, with its title, a plus-prefixed coin amount and a status
 * image whose click action depends on status. Status 1 clicks start a share through wxShare, and
 * status 2 clicks request the coin through the held InviteFriendsViewModel.
 */
package com.tool.jizhang.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.mine.api.bean.InviteFriendsResponse
import com.tool.jizhang.mine.mvvm.view_model.InviteFriendsViewModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.wxShare

class MyRewardAdapter(context: Context, mInviteFriendsViewModel: InviteFriendsViewModel) :
    BaseRecyclerViewAdapter<InviteFriendsResponse.InviteFriends.MissionsDTO,
            MyRewardAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * This property is read when a status 2 image is clicked, not when the row is built, so
     * replacing it redirects later reward requests.
     */
    var mInviteFriendsViewModel: InviteFriendsViewModel = mInviteFriendsViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.mine_recycle_item_my_reward,
                parent, false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvInviteNumber).text = bean.title
        // The coin is prefixed with a plus sign, so a coin of 50 is shown as +50.
        holder.itemView.findViewById<TextView>(R.id.tvCoinNum).text = "+" + bean.coin
        // Statuses 1 and 3 both show mine_finish_btn, and only status 2 shows mine_get_reward_btn.
        when (bean.status) {
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivInviteTaskStatus)
                    .setImageResource(R.mipmap.mine_finish_btn)
            }

            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivInviteTaskStatus)
                    .setImageResource(R.mipmap.mine_get_reward_btn)
            }

            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.ivInviteTaskStatus)
                    .setImageResource(R.mipmap.mine_finish_btn)
            }
        }
        // Each bind attaches a new listener that captures this bean, so a recycled view acts on
        // the item it now shows.
        holder.itemView.findViewById<ImageView>(R.id.ivInviteTaskStatus)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A status of 3, or any other value, does nothing when tapped.
                    when (bean.status) {
                        1 -> {
                            // The nickname is read from shared preferences at click time, not at
                            // bind time, and is joined with a fixed suffix to form the share text.
                            wxShare(
                                "邀请好友",
                                "https://a.app.qq.com/o/simple.jsp?pkgname=com.tool.jizhang&channel=0002160650432d595942&fromcase=60001",
                                SharedPreferencesTool.getSharedPreferencesString(
                                    "USER_NICKNAME") + "邀请您一起记账"
                            )
                        }

                        2 -> {
                            mInviteFriendsViewModel.getTaskCoin(bean.mission_id)
                        }
                    }
                }
            })
    }
}
