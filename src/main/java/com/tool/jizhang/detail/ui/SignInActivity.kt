/*
 * Shows a sign-in screen whose state and popups live in SignInViewModel. onCreate binds the
 * layout, calls initView and registers four click targets. Back closes the activity, the rules
 * text opens a popup, and the left and right arrows page backward and forward through the view
 * model.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.DetailActivitySignInBinding
import com.tool.jizhang.detail.mvvm.view_model.SignInViewModel

class SignInActivity : BaseActivity<DetailActivitySignInBinding, SignInViewModel>(),
    View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any use of mViewModel or mDataBinding in the lines below.
        initDataBindingViewModel(SignInViewModel::class.java, R.layout.detail_activity_sign_in)
        mViewModel.initView()

        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.tvSignInRules.setOnClickListener(this)
        mDataBinding.ivLeftBtn.setOnClickListener(this)
        mDataBinding.ivRightBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tvSignInRules -> {
                mViewModel.showCommonPopupWindow()
            }

            R.id.ivLeftBtn -> {
                mViewModel.previousPage()
            }

            R.id.ivRightBtn -> {
                mViewModel.nextPage()
            }
        }
    }
}
