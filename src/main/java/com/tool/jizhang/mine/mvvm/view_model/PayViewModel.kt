/*
 * Lets the user pick a recharge amount of 1, 5 or 10 and starts a WeChat payment for it. initView
 * fills a three-column grid with the first option preselected. Its click handler keeps exactly one
 * option selected and stores that amount as text in mAmount. placeOrder sends mAmount to PayModel.
 * success turns the returned order data into a PayReq and hands it to the WeChat API.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.annotation.SuppressLint

import androidx.recyclerview.widget.GridLayoutManager

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineActivityPayBinding
import com.tool.jizhang.detail.api.bean.PlaceOrderResponse
import com.tool.jizhang.mine.adapter.PayAmountAdapter
import com.tool.jizhang.mine.bean.PayAmount
import com.tool.jizhang.mine.mvvm.model.PayModel
import com.tool.jizhang.wxapi.WxConstants

import java.util.ArrayList

class PayViewModel : BaseViewModel<MineActivityPayBinding>() {
    private val mModel = PayModel(this)
    private lateinit var mPayAmountAdapter: PayAmountAdapter
    /**
     * Starts as "1" to match the preselected first option, so placeOrder works even if the user
     * never taps.
     */
    private var mAmount = "1"

    @SuppressLint("NotifyDataSetChanged")
    fun initView() {
        val payAmounts = ArrayList<PayAmount>()
        val payAmount1 = PayAmount()
        payAmount1.amount = 1
        payAmount1.isSelect = true
        val payAmount5 = PayAmount()
        payAmount5.amount = 5
        val payAmount10 = PayAmount()
        payAmount10.amount = 10
        payAmounts.add(payAmount1)
        payAmounts.add(payAmount5)
        payAmounts.add(payAmount10)
        mPayAmountAdapter = PayAmountAdapter(mContext)
        mDataBinding.rvPay.layoutManager = GridLayoutManager(mContext, 3)
        mDataBinding.rvPay.adapter = mPayAmountAdapter
        mPayAmountAdapter.setData(payAmounts)
        mPayAmountAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PayAmount> {
            override fun onItemClick(item: PayAmount, position: Int) {
                // Tapping the option that is already selected changes nothing.
                if (item.isSelect) {
                    return
                }
                // Every option is cleared before the tapped one is marked, so only one stays
                // selected. For example, tapping 5 while 1 is selected leaves only 5 marked and
                // sets mAmount to "5".
                for (payAmount in payAmounts) {
                    payAmount.isSelect = false
                }
                item.isSelect = true
                mPayAmountAdapter.notifyDataSetChanged()
                mAmount = item.amount.toString()
            }
        })
    }

    fun placeOrder() {
        mModel.placeOrder(mAmount, 1)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Any success response reaching this method is cast to PlaceOrderResponse.
        val placeOrderResponse = json as PlaceOrderResponse
        // A response without data returns early, and no payment request is sent.
        val data: PlaceOrderResponse.PayData = placeOrderResponse.data ?: return
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.mchid
        req.prepayId = data.prepay_id
        // "Sign=WXPay" is the fixed package value that WeChat app payment expects. The other
        // fields are copied from the server's order data.
        req.packageValue = "Sign=WXPay"
        req.nonceStr = data.nonce_str
        req.timeStamp = data.timestamp
        req.sign = data.signature
        // If WxConstants.api is null, nothing is sent and no error is shown.
        WxConstants.api?.sendReq(req)
    }
}
