/*
 * Lets the user edit their profile. onCreate binds the layout, runs the view model's initView and
 * wires every row. Clicks open the picture selector, the modify-information or gender popups, or
 * call logout and account deletion. Binding WeChat is started only when no WeChat id is stored.
 * The picture chosen comes back through onActivityResult and is handed to the view model.
 */
package com.tool.jizhang.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.MineActivityPersonalInformationBinding
import com.tool.jizhang.mine.mvvm.view_model.PersonalInformationViewModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.wxapi.WxConstants
import com.umeng.analytics.MobclickAgent

/**
 * 个人资料
 */
class PersonalInformationActivity :
    BaseActivity<MineActivityPersonalInformationBinding, PersonalInformationViewModel>(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(PersonalInformationViewModel::class.java, R.layout.mine_activity_personal_information)
        mViewModel.initView()

        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.clPersonalInformation2.setOnClickListener(this)
        mDataBinding.clPersonalInformation3.setOnClickListener(this)
        mDataBinding.clPersonalInformation4.setOnClickListener(this)
        mDataBinding.tvLogout.setOnClickListener(this)
        mDataBinding.tvLogoutUser.setOnClickListener(this)
        mDataBinding.clPersonalInformation.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clPersonalInformation -> mViewModel.pictureSelector()
            R.id.ivBack -> finish()
            R.id.clPersonalInformation2 -> mViewModel.showModifyInformationPopupWindow()
            R.id.clPersonalInformation3 -> mViewModel.showGenderSelectPopupWindow()
            R.id.clPersonalInformation4 -> {
                // Already bound to WeChat
                if (!SharedPreferencesTool.getSharedPreferencesString("USER_WX").isNullOrEmpty()) {
                    return
                }
                // isBind true marks the coming WeChat authorization as binding this account, in
                // contrast with the login flow, which sets it to false.
                WxConstants.isBind = true
                MobclickAgent.onEvent(this, "Um_Event_Registerweixin");
                WxConstants.wxLogin()
            }
            R.id.tvLogout -> mViewModel.logout()
            R.id.tvLogoutUser -> mViewModel.logoutUser()
        }
    }

    /**
     * Only a successful result carrying this request code is passed to selectResult; any other
     * result is left to the base implementation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188: picture selector request
        if (resultCode == RESULT_OK && requestCode == 188) {
            mViewModel.selectResult(data)
        }
    }
}
