/*
 * Opens the exchange-rate screen. The base class's initDataBindingViewModel sets the layout,
 * binding and view model, and it must run before initView and the back listener use them.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.ActivityExchangeRateBinding
import com.tool.jizhang.mine.mvvm.view_model.ExchangeRateViewModel

class ExchangeRateActivity : BaseActivity<ActivityExchangeRateBinding, ExchangeRateViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(ExchangeRateViewModel::class.java, R.layout.activity_exchange_rate)
        mViewModel.initView()
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
    }
}
