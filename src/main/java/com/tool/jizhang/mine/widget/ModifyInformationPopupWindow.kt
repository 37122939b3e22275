/*
 * Asks for one line of text in a full-screen popup with an optional title and passes a non-empty
 * entry to the callback given at construction. A null title hides the title view.
 * setTvDialogSureText and setTvDialogCancelText relabel the buttons and work at any time after
 * construction, because the views are bound in init. Empty input shows a toast and keeps the popup
 * open. Dimming through showAsDropDown and restoring on dismiss require an Activity context.
 */
package com.tool.jizhang.mine.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.tool.jizhang.R
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.setVisible

/**
 *@description:修改信息弹窗
 */
class ModifyInformationPopupWindow(
    context: Context,
    title: String?,
    method: (content: String) -> Unit
) :
    PopupWindow() {
    private lateinit var mContext: Context
    private lateinit var etDialogContent: EditText
    private lateinit var tvDialogCancel: TextView
    private lateinit var tvDialogSure: TextView

    private var title: String? = null
    init {
        mContext = context
        // Inside init the constructor parameter shadows the property, so the stored title matches
        // the one shown.
        this.title = title
        val inflater: LayoutInflater =
            context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(R.layout.mine_popupwindow_modify_information, null)
        // 设置加载布局
        contentView = view
        val tvDialogTitle = view.findViewById<TextView>(R.id.tvDialogTitle)
        // Only null hides the title; an empty string keeps the view visible with no text.
        if (title == null){
            tvDialogTitle.setVisible(false)
        }else{
            tvDialogTitle.text = title
        }
        tvDialogCancel = view.findViewById(R.id.tvDialogCancel)
        tvDialogSure = view.findViewById(R.id.tvDialogSure)
        etDialogContent = view.findViewById(R.id.etDialogContent)

        tvDialogCancel.setOnClickListener { dismiss() }

        tvDialogSure.setOnClickListener {

            val content = etDialogContent.text.toString()
            // Only empty text is rejected; input made only of spaces counts as content.
            if (content.isEmpty()) {
                ToastUtil.showShort(mContext.getString(R.string.mine_input_modify_information))
                // Returning from the lambda label skips dismiss, so the user can correct the input
                // and retry.
                return@setOnClickListener
            }
            method.invoke(content)
            dismiss()
        }

        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // Outside touches do not dismiss, so only the buttons or the back key close it.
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
        backgroundAlpha(1f)
    }
}
