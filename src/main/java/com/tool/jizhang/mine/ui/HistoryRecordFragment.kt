/*
 * Shows history records in the navigation host. The view model fills the list, and the back arrow
 * pops the navigation stack.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentHistoryRecordBinding
import com.tool.jizhang.mine.mvvm.view_model.HistoryRecordViewModel

class HistoryRecordFragment :
    BaseFragment<MineFragmentHistoryRecordBinding, HistoryRecordViewModel>() {
    companion object {
        fun newInstance() = HistoryRecordFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDataBinding(R.layout.mine_fragment_history_record, inflater, container)
        initDataBindingViewModel(HistoryRecordViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Unlike the other fragments here, this has no isNavigationViewInit guard, so the list
        // setup and back listener run on every onActivityCreated call.
        mViewModel.setRecyclerView()
        mDataBinding.ivBack.setOnClickListener {
            // Popping returns to the previous destination without finishing the activity.
            findNavController().popBackStack()
        }
    }
}
