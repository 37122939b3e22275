/*
 * Cover-selection screen inside a navigation graph. onCreateView inflates the layout and sets up
 * the view model. onActivityCreated then copies the BOOKS_RESPONSE string and the IS_MANY_PEOPLE
 * flag from the fragment arguments into the view model before calling initView, so both values are
 * in place when initView runs. Both exits pop the back stack, and Finish calls selectCover first.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentSelectCoverBinding
import com.tool.jizhang.mine.mvvm.view_model.SelectCoverViewModel

/**
 * <pre>
 *     desc   : 选择封面页面
 * </pre>
 */
class SelectCoverFragment :
    BaseFragment<MineFragmentSelectCoverBinding, SelectCoverViewModel>(),
    View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDataBinding(R.layout.mine_fragment_select_cover, inflater, container)
        initDataBindingViewModel(SelectCoverViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The setup is skipped once setNavigationViewInit(true) below has run, so the arguments
        // are read and initView is called at most once per flag state.
        if (!isNavigationViewInit()) {
            mViewModel.booksResponseStr = arguments?.getString("BOOKS_RESPONSE")
            // Missing arguments or a missing key both give false.
            mViewModel.isManyPeople = arguments?.getBoolean("IS_MANY_PEOPLE", false) ?: false
            mViewModel.initView()
            setNavigationViewInit(true)
            mDataBinding.ivBack.setOnClickListener(this)
            mDataBinding.tvFinish.setOnClickListener(this)
        }
    }

    companion object {
        /**
         * The fragment is created with no arguments, so booksResponseStr stays null and
         * isManyPeople stays false.
         */
        fun newInstance(): SelectCoverFragment {
            return SelectCoverFragment()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> findNavController().popBackStack()
            R.id.tvFinish -> {
                mViewModel.selectCover()
                findNavController().popBackStack()
            }
        }
    }

}
