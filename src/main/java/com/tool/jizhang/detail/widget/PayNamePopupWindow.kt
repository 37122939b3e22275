/*
 * Shows a full-screen picker of five payment methods in a RecyclerView and reports the chosen one
 * through iPayNamePopupWindow. The constructor builds the list, wires the adapter and the cancel
 * button, then sets size and focus. showAsDropDown dims the host Activity window to half alpha and
 * dismiss restores it, so closing by cancel or by picking an item undoes the dimming.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.adapter.PayNameAdapter
import com.tool.jizhang.detail.bean.PayBean

/**
 * 支付方式
 * PayNamePopupWindow
 */

class PayNamePopupWindow(private val mContext: Context) : PopupWindow(), View.OnClickListener {

    /**
     * Created with the popup and handed payList once in init; its item click listener holds the
     * single-selection logic below.
     */
    private val mPayNameAdapter: PayNameAdapter = PayNameAdapter(mContext)

    init {
        // Local list captured by the click listener, which resets its flags on each new choice;
        // the first entry starts selected.
        val payList = mutableListOf<PayBean>()

        payList.add(PayBean("微信钱包", true, 1))
        payList.add(PayBean("支付宝", false, 2))
        payList.add(PayBean("储蓄卡", false, 3))
        payList.add(PayBean("信用卡", false, 4))
        payList.add(PayBean("现金", false, 5))

        val inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.detail_popupwindow_pay_name, null)
        contentView = view

        val rvPayName = contentView.findViewById<RecyclerView>(R.id.rvPayName)
        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)

        tvCancel.setOnClickListener(this)

        rvPayName.layoutManager = LinearLayoutManager(mContext)
        rvPayName.adapter = mPayNameAdapter
        mPayNameAdapter.setData(payList)
        mPayNameAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PayBean> {
            override fun onItemClick(item: PayBean, position: Int) {
                // Tapping the method already selected does nothing, not even closing the popup,
                // and the callback is not fired again.
                if (item.isSelect) {
                    return
                }

                // Clearing every flag in payList before setting the tapped one keeps at most one
                // method selected.
                payList.forEach { it.isSelect = false }

                item.isSelect = true
                // The listener hears of the change before the list is redrawn and the popup
                // closed; with no listener set, the selection still changes.
                iPayNamePopupWindow?.switchPay(item)
                mPayNameAdapter.notifyDataSetChanged()
                dismiss()
            }
        })

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        // 背景透明 点击周边可以退出pop
        setBackgroundDrawable(BitmapDrawable())
    }

    /**
     * 设置背景灰色
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        (mContext as Activity).window.also {
            // The attributes object is assigned back so the window applies the new alpha; the cast
            // needs mContext to be an Activity.
            it.attributes = it.attributes.apply { alpha = bgAlpha }
        }
    }

    /**
     * 在控件下方显示
     */
    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f)
    }

    /**
     * pop消失
     */
    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> dismiss()
        }
    }

    interface IPayNamePopupWindow {
        fun switchPay(item: PayBean)
    }

    /**
     * 切换支付方式
     */
    var iPayNamePopupWindow: IPayNamePopupWindow? = null
}
