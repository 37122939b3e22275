/*
 * Shows book cover choices in a RecyclerView, with each cell loading the cover's s image and
 * showing a selection group when isSelect is true. Tapping a cell makes that cover the only
 * selected one and loads its l image into the ImageView given to the constructor. It then redraws
 * every cell and passes the cover to the IAddBook listener, if one is set.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.utils.setVisible

class AddBookAdapter(context: Context, private val mIvBookCover: ImageView) :
    BaseRecyclerViewAdapter<BooksResponse.BooksDataDTO.AccountBookCoversDTO, AddBookAdapter.ViewHolder>(
        context
    ) {

    /**
     * Set through setIAddBook and null until then, so a tap still updates selection and the
     * preview but reports nothing.
     */
    private var addBook: IAddBook? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = getDataList()[position]
        Glide.with(MyApp.sMyApplication).load(bean.s)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivBookCover))
        // Both branches are set because ViewHolders are reused, and a recycled cell would
        // otherwise keep its old marker.
        if (bean.isSelect) {
            holder.itemView.findViewById<Group>(R.id.groupSelect).setVisible(true)
        } else {
            holder.itemView.findViewById<Group>(R.id.groupSelect).setVisible(false)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivBookCover)
            .setOnClickListener {
                /**
                 * 选中哪一个图片都需要把其他图片的选中清除
                 */
                for (dto in getDataList()) {
                    dto.isSelect = false
                }
                //选中某一个图片
                bean.isSelect = true
                //对应的图片换掉
                Glide.with(MyApp.sMyApplication).load(bean.l).into(mIvBookCover)
                // A full refresh is needed because the previously selected cell can be anywhere in
                // the list and must lose its marker.
                notifyDataSetChanged()
                // Called after the flags are reset, so the listener is told only once the list
                // holds a single selected cover.
                addBook?.setAddBookImg(bean)
            }
    }

    interface IAddBook {
        fun setAddBookImg(cover: BooksResponse.BooksDataDTO.AccountBookCoversDTO)
    }

    fun setIAddBook(book: IAddBook) {
        addBook = book
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_add_book, parent,
                false
            )
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
