/*
 * Shows the settings page for a shared account book. On first activity creation it passes the
 * NavController and a group id to the view model before calling initView, then registers the click
 * targets. Clicks open the group name popup, open member management through the view model, or
 * finish the host activity.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentManyPeopleBooksBinding
import com.tool.jizhang.mine.mvvm.view_model.ManyPeopleBooksViewModel

/**
 * 多人账本设置
 */
class ManyPeopleBooksFragment :
    BaseFragment<MineFragmentManyPeopleBooksBinding, ManyPeopleBooksViewModel>(), View.OnClickListener {

    companion object {
        fun newInstance(): ManyPeopleBooksFragment {
            return ManyPeopleBooksFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDataBinding(R.layout.mine_fragment_many_people_books, inflater, container)
        initDataBindingViewModel(ManyPeopleBooksViewModel::class.java)

        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isNavigationViewInit()) {
            setNavigationViewInit(true)
            // Both the controller and groupId are assigned before initView runs.
            mViewModel.controller = findNavController()

            // The group id comes from the host activity's intent, not from fragment arguments; a
            // missing GROUP_ID extra gives -1.
            mViewModel.groupId = requireActivity().intent.getIntExtra("GROUP_ID", -1)
            mViewModel.initView()

            mDataBinding.clGroupName.setOnClickListener(this)
            mDataBinding.ivBack.setOnClickListener(this)
            mDataBinding.tvMembersManagementNum.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clGroupName -> mViewModel.showGroupNamePopupWindow()
            // Finishing the activity closes the whole page rather than popping a fragment.
            R.id.ivBack -> requireActivity().finish()
            R.id.tvMembersManagementNum -> mViewModel.goMembersManagementFragment()
        }
    }

}
