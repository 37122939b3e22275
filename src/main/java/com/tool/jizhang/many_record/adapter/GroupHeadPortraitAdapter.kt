/*
 * Shows each group account book as a tile that lays out member avatars in a nested two-column
 * grid, with an optional large cover avatar in a card, or an add icon for isAdd entries. isSelect
 * picks a green or white tile background. Each bind builds a new HeadPortraitAdapter from the
 * book's group_users and sends its avatar taps to iGroupHeadPortraitAdapter.groupSwitch together
 * with the outer book. How members are split between the cover and the grid depends on whether the
 * count is at least five and whether it is odd.
 */
package com.tool.jizhang.many_record.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.utils.setVisible

import java.util.ArrayList

class GroupHeadPortraitAdapter(context: Context) :
    BaseRecyclerViewAdapter<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO, GroupHeadPortraitAdapter.ViewHolder>(
        context
    ) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * When null, avatar taps are dropped.
     */
    var iGroupHeadPortraitAdapter: IGroupHeadPortraitAdapter? = null

    interface IGroupHeadPortraitAdapter {
        fun groupSwitch(
            position: Int,
            bean: ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.many_record_recycle_item_group_head_portrait, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        // Selection only swaps the tile background; visibility is set separately below.
        if (bean.isSelect) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clHeadPortrait)
                .setBackgroundResource(R.drawable.app_green_e7_bg_radius_8dp)
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clHeadPortrait)
                .setBackgroundResource(R.drawable.app_white_bg_radius_8dp)
        }
        // Add entries hide the whole avatar tile and show only ivAdd.
        if (bean.isAdd) {
            holder.itemView.findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
            holder.itemView.findViewById<ConstraintLayout>(R.id.clHeadPortrait).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivAdd).visibility = View.INVISIBLE
            holder.itemView.findViewById<ConstraintLayout>(R.id.clHeadPortrait).visibility =
                View.VISIBLE
        }

        val group_users = bean.group_users

        // A new inner adapter and layout manager are built on every bind, so a recycled row never
        // keeps another book's members or click listener.
        val headPortraitAdapter = HeadPortraitAdapter(mContext)
        headPortraitAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO> {
            override fun onItemClick(
                item: ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO,
                position: Int
            ) {
                // Position is the avatar's index inside the inner grid, not this row's position.
                // Bean is the book captured for this bind.
                iGroupHeadPortraitAdapter?.groupSwitch(position, bean)
            }
        })

        //头像
        holder.itemView.findViewById<RecyclerView>(R.id.rvHeadPortrait).layoutManager =
            GridLayoutManager(mContext, 2)
        holder.itemView.findViewById<RecyclerView>(R.id.rvHeadPortrait).adapter = headPortraitAdapter

        // Example with seven users: the cover loads user 0 and the grid gets users 0 to 3, so user
        // 0 appears in both and users 4 to 6 are not shown.
        if (group_users.size >= 5) {
            holder.itemView.findViewById<CardView>(R.id.cvHeadPortrait).setVisible(true)
            val list = ArrayList<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO>()
            // The inclusive range gives four avatars, which is two full rows of the two-column
            // grid.
            for (i in 0..3) {
                val groupUsersDTO = group_users[i]
                if (i == 0) {
                    //设置封面
                    Glide.with(MyApp.sMyApplication)
                        .load(groupUsersDTO.cover)
                        .into(holder.itemView.findViewById<ImageView>(R.id.ivHeadPortrait))
                }
                list.add(groupUsersDTO)
            }
            headPortraitAdapter.setData(list)
        } else {
            val maxVisibleUser = ArrayList<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO>()
            // Copying into a new list means removeAt below does not alter bean.group_users.
            maxVisibleUser.addAll(group_users)
            // The low-bit test checks for an odd count. With three users, user 0 goes to the cover
            // and users 1 and 2 go to the grid. With four, the card gets setVisible(false) and all
            // four go to the grid. With zero, the grid is empty.
            if (maxVisibleUser.size and 1 != 0) {
                holder.itemView.findViewById<CardView>(R.id.cvHeadPortrait).setVisible(true)
                val coverUser = maxVisibleUser.removeAt(0)
                //设置封面
                Glide.with(MyApp.sMyApplication)
                    .load(coverUser.cover)
                    .into(holder.itemView.findViewById<ImageView>(R.id.ivHeadPortrait))
            } else {
                holder.itemView.findViewById<CardView>(R.id.cvHeadPortrait).setVisible(false)
            }
            headPortraitAdapter.setData(maxVisibleUser)
        }
    }
}
