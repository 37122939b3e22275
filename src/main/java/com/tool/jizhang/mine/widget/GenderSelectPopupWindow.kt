/*
 * Shows a full-screen gender choice popup. Its radio group writes 1 or 2 into a stored field, and
 * the confirm button hands that value to the callback given at construction before closing.
 * Showing it through showAsDropDown dims the host window to half opacity, and every dismiss
 * restores full opacity, so the context passed in must be an Activity.
 */
package com.tool.jizhang.mine.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import com.tool.jizhang.R

/**
 *@description:性别选择弹窗
 */
class GenderSelectPopupWindow(context: Context, method: (gender: Int) -> Unit) :
    PopupWindow() {
    private var title: String? = null
    private lateinit var mContext: Context
    /**
     * Starts at 1, so confirming without touching the radio group reports 1.
     */
    private var mGender = 1

    private lateinit var tvDialogCancel: TextView
    private lateinit var tvDialogSure: TextView

    init {
        mContext = context
        this.title = title
        val inflater: LayoutInflater =
            context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // In the radio listener below, any checked id other than rbMan maps to 2, so a cleared
        // group (id -1) also yields 2.
        val view = inflater.inflate(R.layout.mine_popupwindow_gender_select, null)
        // 设置加载布局
        contentView = view
        (contentView.findViewById(R.id.rgGender) as RadioGroup).setOnCheckedChangeListener { radioGroup, checkId ->
            // 1 = 男, 2 = 女
            mGender = if (checkId == R.id.rbMan) 1 else 2
        }
        tvDialogCancel = view.findViewById(R.id.tvDialogCancel)
        tvDialogSure = view.findViewById(R.id.tvDialogSure)

        tvDialogCancel.setOnClickListener { dismiss() }

        tvDialogSure.setOnClickListener {
            // Runs before dismiss and receives whatever value the radio listener last stored.
            method.invoke(mGender)
            dismiss()
        }

        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable lets the popup receive the back key. With outside touch off and a full-screen
        // size, only the two buttons or back close it.
        this.isFocusable = true
        this.isOutsideTouchable = false
        this.setBackgroundDrawable(BitmapDrawable())

    }

    fun setTvDialogSureText(content: String) {
        tvDialogSure.text = content
    }

    fun setTvDialogCancelText(content: String) {
        tvDialogCancel.text = content
    }

    /**
     * 设置背景灰色
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        // Throws ClassCastException when mContext is not an Activity; otherwise it changes the
        // alpha in the host window's attributes and reassigns them so the change takes effect.
        val lp: WindowManager.LayoutParams =
            (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f) //0.0-1.0
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on every dismiss, including the button handlers, so the host window returns to full
        // opacity even if the popup was never shown with showAsDropDown.
        backgroundAlpha(1f)
    }
}
