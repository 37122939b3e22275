/*
 * Shows a small drop-down where the user picks week, month or year as the date unit, and reports
 * the pick through IDateUnitPopupWindow as 0, 1 or 2. The constructor inflates three text views
 * and sends their clicks to onClick, which calls the listener and then dismisses. showAsDropDown
 * dims the host Activity to half opacity, and dismiss restores full opacity.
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
import com.tool.jizhang.R

class DateUnitPopupWindow(context: Context) : PopupWindow(), View.OnClickListener {

    var iDateUnitPopupWindow: IDateUnitPopupWindow? = null
    /**
     * Must be an Activity, because backgroundAlpha casts it on every show and dismiss.
     */
    private var mContext: Context? = null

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

    init {
        mContext = context
        val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = inflater.inflate(R.layout.detail_popupwindow_date_unit, null)
        this.contentView = inflate
        val tvDateWeek = inflate!!.findViewById<TextView>(R.id.tvDateWeek)
        val tvDateMonth = inflate.findViewById<TextView>(R.id.tvDateMonth)
        val tvDateYear = inflate.findViewById<TextView>(R.id.tvDateYear)
        tvDateWeek.setOnClickListener(this)
        tvDateMonth.setOnClickListener(this)
        tvDateYear.setOnClickListener(this)
        // Sized to its content so it drops down under the anchor and does not cover the screen;
        // being focusable, it receives key events such as back while open.
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.update()
        val dw = BitmapDrawable()
        this.setBackgroundDrawable(dw)
    }

    /**
     * Maps week to 0, month to 1 and year to 2; for example, tapping tvDateMonth calls
     * switchDateUnit(1).
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvDateWeek -> {
                iDateUnitPopupWindow?.switchDateUnit(0)
            }

            R.id.tvDateMonth -> {
                iDateUnitPopupWindow?.switchDateUnit(1)
            }

            R.id.tvDateYear -> {
                iDateUnitPopupWindow?.switchDateUnit(2)
            }
        }
        // Runs after the when block for every click, so any tap closes the popup even when no
        // listener is set.
        dismiss()
    }

    interface IDateUnitPopupWindow {
        fun switchDateUnit(type:Int)
    }
}
