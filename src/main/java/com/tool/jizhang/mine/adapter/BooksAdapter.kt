/*
 * Binds each account book entry to a mine_recycle_item_books row. The row shows the book's name,
 * and Glide loads its cover into the row's image view.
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
import com.tool.jizhang.detail.api.bean.BooksResponse

/** 账本适配器*/
class BooksAdapter(context: Context) : BaseRecyclerViewAdapter<BooksResponse.BooksDataDTO.AccountBookListDTO, BooksAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout parameters.
        val view = LayoutInflater.from(mContext).inflate(R.layout.mine_recycle_item_books, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = bean.account_book_name
        // Glide is bound to the application object, not this adapter's context, so the image load
        // does not follow a screen's lifecycle.
        Glide.with(MyApp.sMyApplication).load(bean.account_book_cover).into(holder.itemView.findViewById<ImageView>(R.id.ivBook))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
