/*
 * Offers the choice of login method, gated on the agreement checkbox. Once per instance,
 * onActivityCreated asks the view model to set up the view and fetch the protocol link. It also
 * registers the click targets and hands the fragment's NavController to the view model. onClick
 * checks the checkbox before one-tap login, phone login or WeChat login, and shows a toast instead
 * when it is unchecked.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentLoginMethodBinding
import com.tool.jizhang.mine.mvvm.view_model.LoginMethodViewModel
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.wxapi.WxConstants

/**
 * 登录方法
 */
class LoginMethodFragment : BaseFragment<MineFragmentLoginMethodBinding, LoginMethodViewModel>(), View.OnClickListener {
    companion object {
        fun newInstance(): LoginMethodFragment {
            return LoginMethodFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDataBinding(R.layout.mine_fragment_login_method, inflater, container)
        initDataBindingViewModel(LoginMethodViewModel::class.java)

        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isNavigationViewInit()) {
            // Here the flag is raised before the set-up work rather than after it, but both orders
            // leave the block running once per instance.
            setNavigationViewInit(true)
            mViewModel.initView()
            mViewModel.getProtocolUrl()

            mDataBinding.tvLogin.setOnClickListener(this)
            mDataBinding.ivBack.setOnClickListener(this)
            mDataBinding.ivPhoneLogin.setOnClickListener(this)
            mDataBinding.tvProtocol2.setOnClickListener(this)
            mDataBinding.tvProtocol4.setOnClickListener(this)
            mDataBinding.ivWxLogin.setOnClickListener(this)

            // The view model keeps this controller so it can navigate from within the view model.
            mViewModel.mNavController = findNavController()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> requireActivity().finish()
            R.id.tvLogin -> {
                // The same agreement check is repeated for each login route; an unchecked box
                // returns early, so nothing reaches the view model or the navigation graph.
                if (!mDataBinding.cbAgree.isChecked) {
                    ToastUtil.showShort(getString(R.string.mine_agree_agreement))
                    return
                }
                mViewModel.loginAuth()
            }
            R.id.ivPhoneLogin -> {
                if (!mDataBinding.cbAgree.isChecked) {
                    ToastUtil.showShort(getString(R.string.mine_agree_agreement))
                    return
                }

                findNavController().navigate(R.id.action_loginMethodFragment_to_loginFragment)
            }
            R.id.ivWxLogin -> {
                if (!mDataBinding.cbAgree.isChecked) {
                    ToastUtil.showShort(getString(R.string.mine_agree_agreement))
                    return
                }

                // isBind false marks this WeChat authorization as a login;
                // PersonalInformationActivity sets it to true for binding an account.
                WxConstants.isBind = false
                WxConstants.wxLogin()
            }
            // The integer picks which protocol page the view model opens: 0 for the second
            // protocol text view, 1 for the fourth.
            R.id.tvProtocol2 -> mViewModel.toWebViewActivity(0)
            R.id.tvProtocol4 -> mViewModel.toWebViewActivity(1)
        }
    }

}
