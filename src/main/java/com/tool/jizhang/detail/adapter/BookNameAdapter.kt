/*
 * Lists account books by name in a RecyclerView. Each cell shows account_book_name, an optional
 * group name in parentheses, and a divider line above every row except the first. Rows whose
 * isSelect is true are drawn in app_black_33 and the others in app_gray_99. The adapter only
 * reflects isSelect and never changes it.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.utils.setContentColor
import com.tool.jizhang.utils.setVisible

class BookNameAdapter(context: Context) :
    BaseRecyclerViewAdapter<BooksResponse.BooksDataDTO.AccountBookListDTO, BookNameAdapter.ViewHolder>(
        context
    ) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val dto = getDataList()[position]
        // The first row has nothing above it to divide from. For example, position 0 hides
        // viewLine while position 1 shows it.
        if (position == 0) {
            holder.itemView.findViewById<View>(R.id.viewLine).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
        }
        // A null or empty group_name hides tvGroupName. Otherwise, for example, group_name "Home"
        // is shown as "(Home)".
        if (dto.group_name.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tvGroupName).setVisible(false)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvGroupName).setVisible(true)
            holder.itemView.findViewById<TextView>(R.id.tvGroupName).text =
                "(" + dto.group_name + ")"
        }
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = dto.account_book_name
        // Both texts are recoloured on every bind so that a reused ViewHolder does not keep a
        // previous row's colour, and tvGroupName is coloured even when it is hidden.
        if (dto.isSelect) {
            holder.itemView.findViewById<TextView>(R.id.tvBookName)
                .setContentColor(R.color.app_black_33)
            holder.itemView.findViewById<TextView>(R.id.tvGroupName)
                .setContentColor(R.color.app_black_33)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvBookName)
                .setContentColor(R.color.app_gray_99)
            holder.itemView.findViewById<TextView>(R.id.tvGroupName)
                .setContentColor(R.color.app_gray_99)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_book_name, parent,
                false
            )
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
