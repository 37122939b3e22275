/*
 * Shows account books with a cover image and name, where an item flagged isAdd shows an add panel
 * in place of its name. The caller sets the four public fields; the click listeners read them when
 * a tap happens, not when the row is bound, so later changes reach rows already on screen. Tapping
 * a cover opens the edit-book destination through the NavController, but only for an
 * administrator. Tapping the add panel starts AddBookActivity for the group.
 */
package com.tool.jizhang.mine.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.ui.AddBookActivity

class ManyPeopleBooksAdapter(context: Context) :
    BaseRecyclerViewAdapter<BooksResponse.BooksDataDTO.AccountBookListDTO, ManyPeopleBooksAdapter.ViewHolder>(
        context
    ) {
    /**
     * While this is null, cover taps do nothing, because navigate is called through a safe call.
     */
    var controller: NavController? = null
    /**
     * Sent to the edit screen as BOOKS_RESPONSE. While it is null or empty, add-panel taps are
     * ignored.
     */
    var booksResponseStr: String? = null
    var isAdministrator = false
    /**
     * Sent as GROUP_ID. If the caller never sets it, the value sent is 0.
     */
    var groupId: Int = 0;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext);
        val view = layoutInflater.inflate(R.layout.detail_recycle_item_books, parent, false)

        return ViewHolder(view);
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onBindViewHolder(holder: ManyPeopleBooksAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val data = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvBookName).setText(data.account_book_name)
        Glide.with(MyApp.sMyApplication).load(data.account_book_cover)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivBook))
        val imageView = holder.itemView.findViewById<ImageView>(R.id.ivBook)
        // Each branch sets both views, so a recycled row never keeps its previous item's state.
        // INVISIBLE rather than GONE keeps the layout size fixed.
        if (data.isAdd) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvBookName).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).visibility = View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvBookName).visibility = View.VISIBLE
        }
        // Each bind replaces the listener, so it always refers to the item now at this position.
        imageView.setOnClickListener {
            if (isAdministrator) {
                var bundle = Bundle();
                bundle.putString("BOOKS_RESPONSE", booksResponseStr);
                bundle.putBoolean("IS_MANY_PEOPLE", true)
                bundle.putInt("BOOK_ID", data.account_book_id)
                controller?.navigate(R.id.action_manyPeopleBooksFragment_to_editBooksFragment, bundle)
            }
        }
        // The string is only checked here and is not put in the intent.
        holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).setOnClickListener() {
            if (booksResponseStr.isNullOrEmpty()) {
                return@setOnClickListener
            }
            var intent = Intent(mContext, AddBookActivity::class.java);
            intent.putExtra("IS_MANY_PEOPLE", true)
            intent.putExtra("GROUP_ID", groupId)
            mContext.startActivity(intent);
        }
    }
}
