/*
 * Withdrawal screen in a navigation graph and the target of WalletFragment's withdraw action.
 * Unlike the wallet and cover fragments, it has no init flag: onActivityCreated calls
 * setRecyclerView and attaches the three listeners on every call. "Withdraw now" opens a popup
 * through the view model, back pops this fragment, and the record link navigates to the history
 * record fragment.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentWithdrawBinding
import com.tool.jizhang.mine.mvvm.view_model.WithdrawViewModel

/**
 * <pre>
 *     desc   : 提现页面
 * </pre>
 */
class WithdrawFragment :
    BaseFragment<MineFragmentWithdrawBinding, WithdrawViewModel>(),
    View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDataBinding(R.layout.mine_fragment_withdraw, inflater, container)
        initDataBindingViewModel(WithdrawViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setRecyclerView runs before the listeners exist, so the view model's list setup comes
        // before any popup request.
        mViewModel.setRecyclerView()
        mDataBinding.tvWithdrawNow.setOnClickListener(this)
        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.tvWithdrawalsRecord.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> findNavController().popBackStack()
            R.id.tvWithdrawNow -> mViewModel.showCommonPopupWindow()
            R.id.tvWithdrawalsRecord -> findNavController().navigate(R.id.action_withdrawFragment_to_historyRecordFragment)
        }
    }

    companion object {
        /**
         * Plain constructor call; no arguments are set.
         */
        fun newInstance(): WithdrawFragment {
            return WithdrawFragment()
        }
    }

}
