/*
 * Shows member management for a group. The books response string and group id are read from the
 * fragment arguments into the view model, and then initView runs. Clicks either call the view
 * model's group management action or pop this destination off the navigation stack.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentMembersManagementBinding
import com.tool.jizhang.mine.mvvm.view_model.MembersManagementViewModel

/**
 * 成员管理
 */
class MembersManagementFragment :
    BaseFragment<MineFragmentMembersManagementBinding, MembersManagementViewModel>(), View.OnClickListener {

    companion object {
        fun newInstance(): MembersManagementFragment {
            return MembersManagementFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDataBinding(R.layout.mine_fragment_members_management, inflater, container)
        initDataBindingViewModel(MembersManagementViewModel::class.java)

        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isNavigationViewInit()) {
            setNavigationViewInit(true)
            mViewModel.controller = findNavController()
            // arguments may be null, so booksResponseStr is null both when there are no arguments
            // and when the key is absent.
            mViewModel.booksResponseStr = arguments?.getString("BOOKS_RESPONSE")
            // Two fallbacks give -1: getInt's default when GROUP_ID is absent, and the elvis
            // operator when arguments itself is null.
            mViewModel.groupId = arguments?.getInt("GROUP_ID", -1) ?: -1
            mViewModel.initView()

            mDataBinding.tvGroupManagement.setOnClickListener(this)
            mDataBinding.ivBack.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvGroupManagement -> mViewModel.groupManagement()
            // Pops back to the previous fragment in the graph and leaves the host activity open.
            R.id.ivBack -> findNavController().popBackStack()
        }
    }

}
