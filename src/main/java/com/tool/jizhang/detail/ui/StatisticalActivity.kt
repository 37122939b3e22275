/*
 * Shows the statistics screen: onCreate binds the layout and view model, asks the view model to
 * set up its views, and routes taps on six views to one onClick. That handler switches the ranking
 * tabs between pay and income, and hands the date-unit, book-name and date-picker popups to the
 * view model.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.DetailActivityStatisticalBinding
import com.tool.jizhang.detail.mvvm.view_model.StatisticalViewModel
import com.tool.jizhang.utils.setContentColor

class StatisticalActivity : BaseActivity<DetailActivityStatisticalBinding, StatisticalViewModel>(),
    View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before any other use of mViewModel or mDataBinding in onCreate.
        initDataBindingViewModel(StatisticalViewModel::class.java, R.layout.detail_activity_statistical)
        mViewModel.initView()
        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.tvPayRanking.setOnClickListener(this)
        mDataBinding.tvIncomeRanking.setOnClickListener(this)
        mDataBinding.linCalendar.setOnClickListener(this)
        mDataBinding.tvBooks.setOnClickListener(this)
        mDataBinding.tvCalendarDate.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ids not listed here fall through the when with no effect.
        when (v.id) {
            R.id.ivBack -> finish()
            // The chosen tab gets the app_black_33 text colour and a visible underline view, and
            // the other tab gets app_gray_99 and an INVISIBLE one, which keeps its layout space.
            // Tapping pay passes 1 to setIncome; tapping income passes 2.
            R.id.tvPayRanking -> {
                setContentColor(mDataBinding.tvIncomeRanking, R.color.app_gray_99)
                setContentColor(mDataBinding.tvPayRanking, R.color.app_black_33)
                mDataBinding.viewIncomeRanking.visibility = View.INVISIBLE
                mDataBinding.viewPayRanking.visibility = View.VISIBLE
                mViewModel.setIncome(1)
            }
            R.id.tvIncomeRanking -> {
                setContentColor(mDataBinding.tvIncomeRanking, R.color.app_black_33)
                setContentColor(mDataBinding.tvPayRanking, R.color.app_gray_99)
                mDataBinding.viewIncomeRanking.visibility = View.VISIBLE
                mDataBinding.viewPayRanking.visibility = View.INVISIBLE
                mViewModel.setIncome(2)
            }
            R.id.linCalendar -> mViewModel.showDateUnitPopupWindow()
            R.id.tvBooks -> mViewModel.showBooksNamePopupWindow()
            R.id.tvCalendarDate -> mViewModel.showPvCustomLunar()
        }
    }
}
