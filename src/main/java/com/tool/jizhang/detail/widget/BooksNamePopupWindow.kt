/*
 * Shows a full-screen popup that lists account books in a RecyclerView. Picking a book that is not
 * selected makes it the only selected entry, reports it through IBooksNamePopupWindow and closes
 * the popup. setBooks fills the shared list that the adapter is given. The host window is dimmed
 * to half alpha while the popup is shown with the one-argument showAsDropDown, and it is restored
 * to full alpha on dismiss. The cancel text and the modify-bill row both just dismiss.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.adapter.BookNameAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse.BooksDataDTO

class BooksNamePopupWindow(private val mContext: Context) : PopupWindow(),
    View.OnClickListener {
    /**
     * Owned here and refilled in place by setBooks; it is the list handed to the adapter and the
     * one whose isSelect flags are cleared on a pick.
     */
    private var mAccountBookList = mutableListOf<BooksDataDTO.AccountBookListDTO>()
    var iBooksNamePopupWindow : IBooksNamePopupWindow? = null
    private val mBookNameAdapter = BookNameAdapter(mContext)

    init {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.detail_popupwindow_books, null)
        contentView = view
        val rvBooksName = view.findViewById<RecyclerView>(R.id.rvBooksName)
        val clModifyBill = view.findViewById<ConstraintLayout>(R.id.clModifyBill)
        rvBooksName.layoutManager  = LinearLayoutManager(mContext)
        rvBooksName.adapter = mBookNameAdapter
        mBookNameAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BooksDataDTO.AccountBookListDTO> {
            override fun onItemClick(item: BooksDataDTO.AccountBookListDTO, position: Int) {
                // Tapping the book that is already selected returns at once, with no callback and
                // the popup left open. Otherwise, with books A (selected) and B, tapping B clears
                // A, sets B, calls switchBook(B), redraws the list and dismisses.
                if (item.isSelect) return
                mAccountBookList.forEach {
                    it.isSelect = false
                }
                item.isSelect = true
                iBooksNamePopupWindow?.switchBook(item)
                mBookNameAdapter.notifyDataSetChanged()
                dismiss()
            }
        })
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        clModifyBill.setOnClickListener(this)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        // A non-null background is set so that outside touches can dismiss the popup.
        setBackgroundDrawable(BitmapDrawable())
    }

    fun setBooks(accountBookList: List<BooksDataDTO.AccountBookListDTO>) {
        mAccountBookList.clear()
        mAccountBookList.addAll(accountBookList)
        mBookNameAdapter.setData(mAccountBookList)
    }

    private fun backgroundAlpha(bgAlpha: Float) {
        // Requires mContext to be an Activity; any other Context makes the cast throw.
        val lp = (mContext as Activity).window
            .attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f)
    }

    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel, R.id.clModifyBill -> {
                dismiss()
            }
        }
    }

    /**
     * 账本回调
     */
    interface IBooksNamePopupWindow {
        fun switchBook (data : BooksDataDTO.AccountBookListDTO)
    }
}
