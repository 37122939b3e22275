/*
 * Shows the user's wallet. initView asks WalletModel for the wallet figures and sets up the detail
 * list. The reply arrives in the success override, which fills the coin counters and hands the
 * detail entries to the adapter.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentWalletBinding
import com.tool.jizhang.mine.adapter.WalletDetailAdapter
import com.tool.jizhang.mine.api.bean.WalletResponse
import com.tool.jizhang.mine.mvvm.model.WalletModel

class WalletViewModel : BaseViewModel<MineFragmentWalletBinding>() {

    private val mModel = WalletModel(this)

    /**
     * Assigned only in initView, so success must not run before initView or reading this lateinit
     * field throws.
     */
    private lateinit var mWalletDetailAdapter: WalletDetailAdapter

    fun initView() {
        mModel.getWalletInformation()
        mDataBinding.run {
            val linearLayoutManager = LinearLayoutManager(mContext)
            mWalletDetailAdapter = WalletDetailAdapter(mContext)
            rvGoldDetail.layoutManager = linearLayoutManager
            rvGoldDetail.adapter = mWalletDetailAdapter
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // The cast assumes every successful reply here is a WalletResponse. A null data leaves the
        // screen unchanged, and rmb 1.5 would show as 1.5元.
        val data = (json as WalletResponse).data
        data?.let {
            mDataBinding.run {
                tvCurrentGoldNum.text = "${it.coin}"
                tvTodayGoldNum.text = "${it.today}"
                tvTotalGoldNum.text = "${it.total}"
                tvMoney.text = "${it.rmb}元"
            }
            mWalletDetailAdapter.setData(it.detail.toMutableList())
        }
    }
}
