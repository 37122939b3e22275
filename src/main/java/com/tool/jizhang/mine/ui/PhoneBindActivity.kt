/*
 * Phone-number binding screen: one click listener routes the back, clear, get-code and bind
 * buttons by view id, either finishing the activity, emptying the phone field in place, or handing
 * the request to PhoneBindViewModel.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.View

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.MineActivityPhoneBindBinding
import com.tool.jizhang.mine.mvvm.view_model.PhoneBindViewModel

/**
 * <pre>
 *     desc   : 手机号绑定页面
 * </pre>
 */
class PhoneBindActivity :
    BaseActivity<MineActivityPhoneBindBinding, PhoneBindViewModel>(),
    View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the listener setup, so mDataBinding is first used only after this call.
        initDataBindingViewModel(PhoneBindViewModel::class.java, R.layout.mine_activity_phone_bind)
        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.ivClearText.setOnClickListener(this)
        mDataBinding.tvGetCode.setOnClickListener(this)
        mDataBinding.tvPhoneBind.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            // Only the text field is emptied here; the view model is not told about it.
            R.id.ivClearText -> mDataBinding.etPhoneNumber.setText("")
            R.id.tvGetCode -> mViewModel.getVerificationCode()
            R.id.tvPhoneBind -> mViewModel.bind()
        }
    }

}
