/*
 * Shows a full-window popup where the user picks how a list is sorted, and reports the choice
 * through ICategoryDetailPopupWindow. The constructor inflates the layout, fills a
 * ModifyBillAdapter with two sort labels, and wires clicks on the rows, the cancel text and the
 * backdrop. Showing with showAsDropDown dims the host activity to half opacity, and every dismiss
 * restores it, so the context passed in must be an Activity. A row tapped while
 * iCategoryDetailPopupWindow is still null closes the popup and the choice is dropped.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.adapter.ModifyBillAdapter

class CategoryDetailPopupWindow(context: Context) : PopupWindow(), View.OnClickListener {

    /**
     * Kept only so backgroundAlpha can cast it to Activity; a context that is not an Activity
     * throws ClassCastException on show or dismiss.
     */
    private var mContext:Context? = null
    var iCategoryDetailPopupWindow: CategoryDetailPopupWindow.ICategoryDetailPopupWindow? = null

    // Dims or restores the host activity's window behind the popup
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    /**
     * Only this one-argument overload dims the activity; other show methods leave its alpha as it
     * is, though dismiss still sets it back to 1.
     */
    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f)
    }

    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

    init {
        // The order of the labels fixes the reported positions: 0 for the time label and 1 for the
        // amount label.
        val sortList = ArrayList<String>()
        sortList.add("按时间")
        sortList.add("按金额")
        mContext = context
        val modifyBillAdapter = ModifyBillAdapter(mContext!!)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = inflater!!.inflate(R.layout.detail_popupwindow_books, null)
        this.contentView = inflate
        val rvBooksName = inflate!!.findViewById<RecyclerView>(R.id.rvBooksName)
        rvBooksName.layoutManager = LinearLayoutManager(context)
        rvBooksName.adapter = modifyBillAdapter
        modifyBillAdapter.setData(sortList)
        modifyBillAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String> {
            override fun onItemClick(item: String, position: Int) {
                // Reports the row index, so tapping the amount row passes 1, and then closes the
                // popup.
                iCategoryDetailPopupWindow?.switchSorting(position)
                dismiss()
            }
        })
        val tvCancel = inflate.findViewById<TextView>(R.id.tvCancel)
        val clWindowPop = inflate.findViewById<ConstraintLayout>(R.id.clModifyBill)
        tvCancel.setOnClickListener(this)
        clWindowPop.setOnClickListener(this)
        // At full-window size the clModifyBill backdrop covers the screen, so a tap around the
        // list closes the popup just as cancel does.
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.isFocusable = false
        this.isOutsideTouchable = true
        this.update()
        // An empty BitmapDrawable gives the popup a background that draws nothing.
        val dw = BitmapDrawable()
        this.setBackgroundDrawable(dw)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clModifyBill -> {
                dismiss()
            }

            R.id.tvCancel -> {
                dismiss()
            }
        }
    }

    interface ICategoryDetailPopupWindow {
        fun switchSorting(position:Int)
    }
}
