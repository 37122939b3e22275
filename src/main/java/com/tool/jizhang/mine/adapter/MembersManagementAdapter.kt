/*
 * Lists group members by nickname and avatar. Each row marks members with is_admin == 1 with a
 * label. The public isAdministrator flag chooses between two display modes and must be set before
 * rows are bound. In administrator mode, non-admin rows show a check icon that reflects the
 * member's isSelect. Otherwise no row shows the check icon. Changes to the flag or to isSelect
 * appear only after the affected rows are bound again.
 */
package com.tool.jizhang.mine.adapter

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
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.widget.CircleImageView

class MembersManagementAdapter(context: Context) :
    BaseRecyclerViewAdapter<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO, MembersManagementAdapter.ViewHolder>(
        context
    ) {
    /**
     * Read during binding, so changing it needs a notify call before rows redraw.
     */
    var isAdministrator = false;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembersManagementAdapter.ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext);
        val view = layoutInflater.inflate(R.layout.mine_recycle_item_members, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onBindViewHolder(holder: MembersManagementAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val bean = dataList[position];

        holder.itemView.findViewById<TextView>(R.id.tvName).setText(bean.nickname)
        Glide.with(MyApp.sMyApplication).load(bean.cover).into(holder.itemView.findViewById<CircleImageView>(R.id.ivHeadPortrait))
        // Every branch sets both visibilities, so a recycled row is fully reset. For example, with
        // administrator mode on, is_admin 0 and isSelect true, the label is hidden and the select
        // icon is shown.
        if (isAdministrator) {
            if (bean.is_admin == 1) {
                holder.itemView.findViewById<TextView>(R.id.tvAdministrator).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvAdministrator).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.VISIBLE
                if (bean.isSelect){
                    holder.itemView.findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.mine_members_select_icon)
                }else{
                    holder.itemView.findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.mine_members_unchecked_icon)
                }
            }
        }else{
            // Without administrator rights the check icon stays hidden on every row, whatever
            // isSelect holds.
            if (bean.is_admin == 1) {
                holder.itemView.findViewById<TextView>(R.id.tvAdministrator).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvAdministrator).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivCheck).visibility = View.INVISIBLE
            }
        }
    }
}
