/*
 * Settings screen with seven menu rows and a back button. onCreate builds the binding and view
 * model, calls initView, then registers this activity as the one click listener, and onClick maps
 * each row id to an action. Only the feedback row starts an activity directly. The other rows go
 * through SettingViewModel, and three of them share openAgreement with different integer
 * arguments.
 */
package com.tool.jizhang.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.MineActivitySettingBinding
import com.tool.jizhang.mine.mvvm.view_model.SettingViewModel

/**
 * <pre>
 *     desc   : 设置页面
 * </pre>
 */
class SettingActivity :
    BaseActivity<MineActivitySettingBinding, SettingViewModel>(),
    View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(
            SettingViewModel::class.java,
            R.layout.mine_activity_setting
        )
        // initView runs before any listener is attached, so no click can reach the view model
        // before it.
        mViewModel.initView()
        mDataBinding.clMenu1.setOnClickListener(this)
        mDataBinding.clMenu2.setOnClickListener(this)
        mDataBinding.clMenu3.setOnClickListener(this)
        mDataBinding.clMenu4.setOnClickListener(this)
        mDataBinding.clMenu5.setOnClickListener(this)
        mDataBinding.clMenu6.setOnClickListener(this)
        mDataBinding.clMenu7.setOnClickListener(this)
        mDataBinding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clMenu1 -> startActivity(Intent(this, FeedbackActivity::class.java))
            R.id.clMenu2 -> mViewModel.goRecordingActivity()
            R.id.clMenu3 -> mViewModel.showClearCacheDialog()
            R.id.clMenu4 -> mViewModel.openAgreement(1)
            R.id.clMenu5 -> mViewModel.openAgreement(0)
            R.id.clMenu6 -> mViewModel.goWebViewActivity()
            R.id.clMenu7 -> mViewModel.openAgreement(2)
            R.id.ivBack -> finish()
        }
    }

}
