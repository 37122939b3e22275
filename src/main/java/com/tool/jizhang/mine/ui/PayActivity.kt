/*
 * Shows the tipping page. onCreate binds the layout together with PayViewModel, runs initView and
 * wires two buttons. The pay button places an order through the view model, and the back button
 * finishes the activity.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.MineActivityPayBinding
import com.tool.jizhang.mine.mvvm.view_model.PayViewModel

/**
 * 打赏页面
 */
class PayActivity : BaseActivity<MineActivityPayBinding, PayViewModel>(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(PayViewModel::class.java, R.layout.mine_activity_pay)
        mViewModel.initView()
        mDataBinding.tvPay.setOnClickListener(this)
        mDataBinding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvPay -> mViewModel.placeOrder()
            R.id.ivBack -> finish()
        }
    }

}
