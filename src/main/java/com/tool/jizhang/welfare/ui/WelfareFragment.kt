/*
 * Hosts the welfare screen: it inflates its data-binding layout, attaches a WelfareViewModel and
 * turns taps on four image buttons into actions. Each tap first checks for a stored user token and
 * opens LoginActivity when there is none. Otherwise sign-in and wallet open their own activities,
 * while the gold and video buttons hand the work to the view model.
 */
package com.tool.jizhang.welfare.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.WelfareFragmentWelfareLayoutBinding
import com.tool.jizhang.detail.ui.SignInActivity
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.mine.ui.WalletActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.welfare.mvvm.view_model.WelfareViewModel

/**
 * 福利页
 */
class WelfareFragment : BaseFragment<WelfareFragmentWelfareLayoutBinding, WelfareViewModel>(), View.OnClickListener {

    companion object {
        fun newInstance(): WelfareFragment {
            return WelfareFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated first so that mDataBinding.root exists when it is returned at the
        // end.
        setDataBinding(R.layout.welfare_fragment_welfare_layout, inflater, container)
        initDataBindingViewModel(WelfareViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setup runs only while isNavigationViewInit is false and then sets it, so a repeated
        // onActivityCreated on the same instance neither calls initView again nor re-registers
        // listeners.
        if (!isNavigationViewInit) {
            mViewModel.initView()
            mDataBinding.ivSignIn.setOnClickListener(this)
            mDataBinding.ivGoldBtn.setOnClickListener(this)
            mDataBinding.ivVideoBtn.setOnClickListener(this)
            mDataBinding.ivWalletBtn.setOnClickListener(this)
            isNavigationViewInit = true
        }
    }

    override fun onClick(v: View) {
        // The token check comes before the id switch, so all four buttons need a login; a null
        // token and an empty one both count as logged out.
        val userToken = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
        if (userToken.isNullOrEmpty()) {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            return
        }
        when (v.id) {
            R.id.ivSignIn -> {
                startActivity(Intent(requireContext(), SignInActivity::class.java))
            }
            R.id.ivGoldBtn -> {
                // Acts only while the button is VISIBLE; in any other visibility state the click
                // is ignored.
                if (mDataBinding.ivGoldBtn.visibility == View.VISIBLE) {
                    mViewModel.goldCoinsIncrease("free")
                }
            }
            R.id.ivVideoBtn -> {
                if (mDataBinding.ivVideoBtn.visibility == View.VISIBLE) {
                    mViewModel.showAd()
                }
            }
            R.id.ivWalletBtn -> {
                startActivity(Intent(requireActivity(), WalletActivity::class.java))
            }
        }
    }
}
