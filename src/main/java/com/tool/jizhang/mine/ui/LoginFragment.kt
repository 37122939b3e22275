/*
 * Runs the phone number login screen. onCreateView inflates the layout through the base class,
 * attaches LoginViewModel and returns the bound root view. onActivityCreated then wires the four
 * click targets once. onClick sends code requests and login to the view model, pops the navigation
 * stack, or clears the phone field itself.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentLoginBinding
import com.tool.jizhang.mine.mvvm.view_model.LoginViewModel

/**
 * 登录
 */
class LoginFragment : BaseFragment<MineFragmentLoginBinding, LoginViewModel>(), View.OnClickListener {
    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDataBinding(R.layout.mine_fragment_login, inflater, container)
        initDataBindingViewModel(LoginViewModel::class.java)

        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached only while the base class flag is unset, and the flag is raised
        // afterwards, so later onActivityCreated calls on this instance skip the block.
        if (!isNavigationViewInit()) {
            mDataBinding.ivBack.setOnClickListener(this)
            mDataBinding.tvGetCode.setOnClickListener(this)
            mDataBinding.tvCodeLogin.setOnClickListener(this)
            mDataBinding.ivClearText.setOnClickListener(this)

            setNavigationViewInit(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Returns to the previous destination in the navigation graph instead of finishing the
            // activity.
            R.id.ivBack -> findNavController().popBackStack()
            R.id.tvGetCode -> mViewModel.getVerificationCode()
            R.id.tvCodeLogin -> mViewModel.login()
            // Only the phone number field is cleared; the view model is not called.
            R.id.ivClearText -> mDataBinding.etPhoneNumber.setText("")

            else -> {}
        }
    }

}
