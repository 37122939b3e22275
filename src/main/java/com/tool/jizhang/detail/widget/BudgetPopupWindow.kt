/*
 * Shows a full-screen popup where the user types a monthly budget. Confirming posts the text as a
 * BudgetEvent on the default EventBus, where any subscriber receives it, while cancel simply
 * closes. Like the other popups, it dims the host Activity window to half alpha in the
 * one-argument showAsDropDown and restores it in dismiss.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tool.jizhang.R
import com.tool.jizhang.detail.event.BudgetEvent
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.hideKeyboard
import org.greenrobot.eventbus.EventBus

class BudgetPopupWindow(private val mContext: Context) : PopupWindow(),
    View.OnClickListener {
        /**
         * Set once in init from the inflated layout, so it is ready before any click can arrive.
         */
        private lateinit var etDialogBudget : EditText

    init {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.detail_popupwindow_budget, null)
        contentView = view

        view.findViewById<TextView>(R.id.tvCancel).let {
            it.setOnClickListener(this)
        }
        view.findViewById<TextView>(R.id.tvSure).let {
            it.setOnClickListener(this)
        }
        etDialogBudget = view.findViewById(R.id.etDialogBudget)
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        setBackgroundDrawable(BitmapDrawable())
    }

    /**
     * Casts mContext to Activity, so a popup built with any other Context fails here when shown or
     * dismissed.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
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
            R.id.tvCancel -> {
                hideKeyboard(mContext)
                dismiss()
            }
            R.id.tvSure -> {
                // The raw text is checked only for emptiness. An empty field shows a toast and
                // keeps the popup open, while "500" or even a lone space is posted as-is.
                val budget = etDialogBudget.text.toString()
                if (budget.isEmpty()) {
                    ToastUtil.showShort(mContext.getString(R.string.detail_input_monthly_budget))
                    return
                }
                EventBus.getDefault().post(BudgetEvent(budget))
                hideKeyboard(mContext)
                dismiss()
            }
        }
    }
}
