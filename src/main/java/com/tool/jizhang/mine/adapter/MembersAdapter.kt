package com.tool.jizhang.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.widget.CircleImageView

/**
 * Each row shows a nickname plus one avatar slot, which holds either the member's cover or an
 * invite or delete button, depending on status.
 */
class MembersAdapter(context: Context) :
    BaseRecyclerViewAdapter<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO, MembersAdapter.ViewHolder>(
        context
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembersAdapter.ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext);
        val view = layoutInflater.inflate(R.layout.mine_recycle_item_members_management, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * For a status other than 0, 1 or 2, ivHeadPortrait shows no cover, and a reused row keeps the
     * previous row's button image.
     */
    override fun onBindViewHolder(holder: MembersAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val bean = dataList[position];

        holder.itemView.findViewById<TextView>(R.id.tvName).setText(bean.nickname)

        // 0: member avatar, 1: invite button, 2: delete button. A cover still loading for the row's
        // earlier member is cancelled first, so it cannot replace a button image.
        Glide.with(MyApp.sMyApplication).clear(holder.itemView.findViewById<CircleImageView>(R.id.ivHeadPortrait))
        when(bean.status){
            // Only status 0 loads a remote cover; the button states use local images in the same
            // view.
            0 -> Glide.with(MyApp.sMyApplication).load(bean.cover).into(holder.itemView.findViewById<CircleImageView>(R.id.ivHeadPortrait))
            1 -> holder.itemView.findViewById<CircleImageView>(R.id.ivHeadPortrait).setImageResource(R.mipmap.mine_members_invitation_btn)
            2 -> holder.itemView.findViewById<CircleImageView>(R.id.ivHeadPortrait).setImageResource(R.mipmap.mine_members_delete_btn)
        }
    }
}
