/*
 * Builds a full-screen, focusable confirm dialog from a popup window; the title, message and
 * button layout are fixed at construction. The confirm callback runs before the popup closes.
 * Showing it with showAsDropDown dims the owning Activity's window to half alpha, and dismiss
 * restores full alpha, so the context passed in must be an Activity.
 */
package com.tool.jizhang.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.tool.jizhang.R
import com.tool.jizhang.utils.setVisible

/**
 * A null title hides the title view. When isHaveCancel is false, the cancel/confirm pair is
 * swapped for the single tvSure button. Either confirm button calls method.
 */
class CommonPopupWindow(private val mContext: Context, private val title: String?, private val content: String, isHaveCancel: Boolean, method: () -> Unit): PopupWindow() {

    private lateinit var tvDialogCancel : TextView
    private lateinit var tvDialogSure : TextView
    private lateinit var tvSure : TextView

    init {
        val mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val view = (mLayoutInflater as LayoutInflater).inflate(R.layout.app_popupwindow_common, null)
        view.apply {
            contentView = this
            val tvDialogTitle = this.findViewById<TextView>(R.id.tvDialogTitle)
            if (title == null) tvDialogTitle.setVisible(false) else tvDialogTitle.text = title
            val tvDialogContent = this.findViewById<TextView>(R.id.tvDialogContent)
            tvDialogContent.text = content
            tvDialogCancel = this.findViewById(R.id.tvDialogCancel)
            tvDialogSure = this.findViewById(R.id.tvDialogSure)
            tvSure = this.findViewById(R.id.tvSure)
            val groupBtn = this.findViewById<Group>(R.id.groupBtn)
            // The pair is hidden with INVISIBLE, so it keeps its layout space, and tvSure shows in
            // its place.
            if (!isHaveCancel){
                groupBtn.visibility = View.INVISIBLE
                tvSure.visibility = View.VISIBLE
            }
            tvDialogCancel.setOnClickListener{
                dismiss()
            }
            tvDialogSure.setOnClickListener{
                method()
                dismiss()
            }
            tvSure.setOnClickListener {
                method()
                dismiss()
            }
        }
        width =  ViewGroup.LayoutParams.MATCH_PARENT
        height =  ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable =  true
        // Touches outside the popup do not count as a dismiss.
        isOutsideTouchable = false
        setBackgroundDrawable (BitmapDrawable())
    }

    /**
     * The lateinit views are assigned in init, so these setters can be called at any time after
     * construction.
     */
    fun setTvDialogSureText(content: String) {
        tvDialogSure.text = content
    }

    fun setTvSureText(content: String) {
        tvSure.text = content
    }

    fun setTvDialogCancelText(content: String) {
        tvDialogCancel.text = content
    }

    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        mContext.window.attributes = lp
    }
    /**
     * Only this overload dims the window; the other inherited show methods leave alpha unchanged,
     * though dismiss still sets it back to 1.
     */
    override fun showAsDropDown(anchor: View) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f)
    }
    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

}
