/*
 * Hosts the statistics screen: it binds its layout to a WelfareStatisticalViewModel and routes
 * taps on five views. The two ranking tabs swap which label is highlighted and which underline
 * shows, then tell the view model which ranking to use. The date label opens a picker on the host
 * MainActivity that matches the view model's current unit, and the other two views open popups
 * owned by the view model.
 */
package com.tool.jizhang.welfare.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.WelfareFragmentStatisticalBinding
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.utils.setContentColor
import com.tool.jizhang.welfare.mvvm.view_model.WelfareStatisticalViewModel

/**
 * 统计页
 */
class WelfareStatisticalFragment : BaseFragment<WelfareFragmentStatisticalBinding, WelfareStatisticalViewModel>() ,
    View.OnClickListener {


    companion object {
        /**
         * A single shared instance, created when the companion is first touched and reused by
         * every reader.
         */
        var sWelfareStatisticalFragment: WelfareStatisticalFragment = WelfareStatisticalFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDataBinding(R.layout.welfare_fragment_statistical, inflater, container)
        initDataBindingViewModel(WelfareStatisticalViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Guarded by isNavigationViewInit, so initView and listener registration happen once per
        // instance even if onActivityCreated repeats.
        if (!isNavigationViewInit) {
            mViewModel.initView()
            mDataBinding.tvPayRanking.setOnClickListener(this)
            mDataBinding.tvIncomeRanking.setOnClickListener(this)
            mDataBinding.linCalendar.setOnClickListener(this)
            mDataBinding.tvBooks.setOnClickListener(this)
            mDataBinding.tvCalendarDate.setOnClickListener(this)
            isNavigationViewInit = true
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvPayRanking -> {
                // The selected tab's text turns black and the other turns gray; the underlines use
                // INVISIBLE rather than GONE, so they keep their space and the tabs do not shift.
                mDataBinding.tvIncomeRanking.setContentColor(R.color.app_gray_99)
                mDataBinding.tvPayRanking.setContentColor(R.color.app_black_33)
                mDataBinding.viewIncomeRanking.visibility = View.INVISIBLE
                mDataBinding.viewPayRanking.visibility = View.VISIBLE
                // 1 selects the pay ranking here, and 2 selects the income ranking below.
                mViewModel.setIncome(1)
            }
            R.id.tvCalendarDate -> {
                // The picker mode is the unit plus two, so unit 1 opens mode 3. Any mUnit outside
                // 0..2 does nothing, and the cast throws if the host activity is not a
                // MainActivity.
                when (mViewModel.mUnit) {
                    0 -> (requireActivity() as MainActivity).showTimePickerView(2)
                    1 -> (requireActivity() as MainActivity).showTimePickerView(3)
                    2 -> (requireActivity() as MainActivity).showTimePickerView(4)
                }
            }
            R.id.tvIncomeRanking -> {
                mDataBinding.tvIncomeRanking.setContentColor(R.color.app_black_33)
                mDataBinding.tvPayRanking.setContentColor(R.color.app_gray_99)
                mDataBinding.viewIncomeRanking.visibility = View.VISIBLE
                mDataBinding.viewPayRanking.visibility = View.INVISIBLE
                mViewModel.setIncome(2)
            }
            R.id.linCalendar -> {
                mViewModel.showDateUnitPopupWindow()
            }
            R.id.tvBooks -> {
                mViewModel.showBooksNamePopupWindow()
            }
        }
    }

}
