/*
 * Collects an invitation code in a full-screen popup and passes the non-empty text to the callback
 * given at construction. The popup handles clicks on its own cancel and confirm views. Confirm
 * rejects empty input with a toast and keeps the popup open; otherwise it runs the callback, hides
 * the keyboard and dismisses. Cancel hides the keyboard and dismisses. Showing through
 * showAsDropDown dims the host Activity window, and dismiss restores it.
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
import com.tool.jizhang.utils.hideKeyboard

/**
 *@description:邀请码弹窗
 */
class InvitationPopupWindow(context: Context, private val mMethod: (invitationCode: String) -> Unit) :
    PopupWindow(), View.OnClickListener {
    private lateinit var mContext: Context

    private lateinit var etDialogInvitation: EditText

    init {
        mContext = context
        val inflater: LayoutInflater =
            context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(R.layout.mine_popupwindow_invitation, null)

        // 设置加载布局
        contentView = view
        val tvDialogCancel = view.findViewById<TextView>(R.id.tvDialogCancel)
        val tvDialogSure = view.findViewById<TextView>(R.id.tvDialogSure)
        etDialogInvitation = view.findViewById<EditText>(R.id.etDialogInvitation)
        tvDialogCancel.setOnClickListener(this)
        tvDialogSure.setOnClickListener(this)

        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable is needed so the EditText inside the popup can take keyboard input.
        this.isFocusable = true
        this.isOutsideTouchable = true
        //更新状态
        this.update()
        this.setBackgroundDrawable(BitmapDrawable())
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

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvDialogCancel -> {
                hideKeyboard(mContext)
                dismiss()
            }
            R.id.tvDialogSure -> {
                val content = etDialogInvitation.text.toString()
                // Only empty text is rejected; whitespace such as a single space passes through to
                // the callback unchanged.
                if (content.isEmpty()) {
                    ToastUtil.showShort(mContext.getString(R.string.mine_fill_invitation_code_content))
                    return
                }
                // The callback runs first, and only then is the keyboard hidden and the popup
                // closed.
                mMethod.invoke(content)
                hideKeyboard(mContext)
                dismiss()
            }
        }
    }
}
