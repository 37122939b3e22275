/*
 * Shows a full-screen calendar popup whose cancel text and confirm button both just close it.
 * While shown with the one-argument showAsDropDown, it dims the host Activity window to 0.3 alpha,
 * darker than the 0.5 used by the books and budget popups, and dismiss puts the alpha back to 1.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tool.jizhang.R

class CalendarPopupWindow(private val mContext: Context, private val isDetailPage: Boolean) : PopupWindow(),
    View.OnClickListener {
    init {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.detail_popupwindow_calendar, null)
        contentView = view

        val tvCancel =  view.findViewById<TextView>(R.id.tvCancel)
        val btnDateSure =  view.findViewById<Button>(R.id.btnDateSure)
        btnDateSure.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        setBackgroundDrawable(BitmapDrawable())
    }

    /**
     * Changes the alpha of the whole host window through its layout attributes, so mContext has to
     * be an Activity or the cast throws.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window
            .attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.3f)
    }

    /**
     * Because dismiss is overridden, both buttons and outside taps restore full alpha.
     */
    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.btnDateSure -> {
                dismiss()
            }
        }
    }
}
