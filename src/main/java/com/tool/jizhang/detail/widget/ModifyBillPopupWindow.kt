/*
 * Shows a full-window popup that offers two actions on a bill, modify and delete, and reports the
 * chosen row index through IModifyBillPopupWindow. It reuses the books layout and
 * ModifyBillAdapter, filled with the two action labels. Taps on cancel and on the backdrop dismiss
 * the popup. showAsDropDown dims the host Activity and dismiss restores it, so the context must be
 * an Activity.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.adapter.ModifyBillAdapter

class ModifyBillPopupWindow(context: Context) : PopupWindow(), View.OnClickListener {
    /**
     * Cast to Activity in backgroundAlpha, so a plain Context throws on show or dismiss.
     */
    private var mContext:Context? = null

    // Dims or restores the host activity's window behind the popup
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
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

    var iModifyBillPopupWindow: IModifyBillPopupWindow? = null

    init {
        // The order fixes the positions: 0 is the modify label and 1 is the delete label.
        val modifyContent = ArrayList<String>()
        modifyContent.add("修改")
        modifyContent.add("删除")
        mContext = context
        val modifyBillAdapter = ModifyBillAdapter(mContext!!)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = inflater!!.inflate(R.layout.detail_popupwindow_books, null)
        this.contentView = inflate
        val rvBooksName = inflate!!.findViewById<RecyclerView>(R.id.rvBooksName)
        rvBooksName.layoutManager = LinearLayoutManager(context)
        rvBooksName.adapter = modifyBillAdapter
        modifyBillAdapter.setData(modifyContent)
        modifyBillAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String> {
            override fun onItemClick(item: String, position: Int) {
                // Only reports the position, for example 1 for delete; the popup does not dismiss
                // itself here and stays showing after a row tap.
                iModifyBillPopupWindow?.modifyOrDelete(position)
            }
        })
        val tvCancel = inflate.findViewById<TextView>(R.id.tvCancel)
        val clModifyBill = inflate.findViewById<ConstraintLayout>(R.id.clModifyBill)
        tvCancel.setOnClickListener(this)
        // The backdrop fills the window, so a tap anywhere around the list closes the popup just
        // as tvCancel does.
        clModifyBill.setOnClickListener(this)

        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Not focusable, so key events such as back go to the activity and do not reach the popup.
        this.isFocusable = false
        this.isOutsideTouchable = true
        this.update()
        val dw = BitmapDrawable()
        this.setBackgroundDrawable(dw)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> {
                dismiss()
            }

            R.id.clModifyBill -> {
                dismiss()
            }
        }
    }

    interface IModifyBillPopupWindow {
        fun modifyOrDelete(position:Int)
    }
}
