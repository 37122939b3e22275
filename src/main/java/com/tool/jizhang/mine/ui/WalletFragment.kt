/*
 * Wallet screen hosted in a navigation graph. After the view is built, onActivityCreated runs
 * initView and attaches the back and withdraw listeners once, guarded by the navigation-init flag.
 * Back finishes the whole hosting activity instead of popping the stack, while "withdraw now"
 * navigates to the withdraw fragment through a graph action.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentWalletBinding
import com.tool.jizhang.mine.mvvm.view_model.WalletViewModel

/**
 * <pre>
 *     desc   : 我的钱包页面
 * </pre>
 */
class WalletFragment :
    BaseFragment<MineFragmentWalletBinding, WalletViewModel>(),
    View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDataBinding(R.layout.mine_fragment_wallet, inflater, container)
        initDataBindingViewModel(WalletViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The listeners are attached inside the guard, so they are set only on the pass where the
        // flag is still false.
        if (!isNavigationViewInit()) {
            mViewModel.initView()
            mDataBinding.ivBack.setOnClickListener(this)
            mDataBinding.tvWithdrawNow.setOnClickListener(this)
            setNavigationViewInit(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> requireActivity().finish()
            R.id.tvWithdrawNow -> findNavController().navigate(R.id.action_walletFragment_to_withdrawFragment)
        }
    }

    companion object {
        fun newInstance(): WalletFragment {
            return WalletFragment()
        }
    }

}
