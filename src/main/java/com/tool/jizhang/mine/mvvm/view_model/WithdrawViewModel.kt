/*
 * Backs the withdraw screen. setRecyclerView fills a three-column grid of fixed amount entries.
 * showCommonPopupWindow shows a rules popup anchored under clWithdraw, building it on first use
 * and reusing it after that.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.recyclerview.widget.GridLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentWithdrawBinding
import com.tool.jizhang.mine.adapter.WithdrawAdapter
import com.tool.jizhang.mine.mvvm.model.WithdrawModel
import com.tool.jizhang.widget.CommonPopupWindow

import java.util.ArrayList

class WithdrawViewModel : BaseViewModel<MineFragmentWithdrawBinding>() {

    /**
     * Null until the first showCommonPopupWindow call, then kept so the same popup is shown again.
     */
    private var mCommonPopupWindow: CommonPopupWindow? = null

    private var mTabEntities: ArrayList<CustomTabEntity>? = null

    private val mModel = WithdrawModel(this)

    fun setRecyclerView() {
        val dataList = ArrayList<String>()
        // Fifteen entries, "1" to "15", laid out three per row, give five rows.
        for (i in 1..15) {
            dataList.add("$i")
        }
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        val withdrawAdapter = WithdrawAdapter(mContext)
        withdrawAdapter.setData(dataList)
        mDataBinding.run {
            rvWithdrawalAmount.layoutManager = gridLayoutManager
            rvWithdrawalAmount.adapter = withdrawAdapter
        }
    }

    fun showCommonPopupWindow() {
        // The popup is created once and reused on later calls
        mCommonPopupWindow?.run {

        }?: run {
            // The empty run block returns Unit, which is not null, so this branch runs only when
            // no popup exists yet.
            mCommonPopupWindow =
                CommonPopupWindow(mContext, "提现说明", "1、同一用户（同一微信账号、同一\n设备、同一手机号、同一身份证，满\n足前述任意一条件均视为同一用户）\n每天可以提现1次；\n2、提现将于1-3个分工作日审批到账，\n请耐心等待；\n3、对于ing台判断存在作弊等违规行\n为的用户，平台有权采。",
                    false
                ) {
                }.also {
                    it.setTvSureText("我知道了")
                }
        }
        mDataBinding.run {
            mCommonPopupWindow?.showAsDropDown(clWithdraw)
        }
    }
}
