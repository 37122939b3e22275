/*
 * Drives the statistics screen: an expense/income tab strip, a line chart, and week/month/year
 * buttons, each forwarding the user's choice to StatisticalViewModel. onCreateView inflates the
 * binding and attaches the view model, so it must run before onActivityCreated touches
 * mDataBinding or mViewModel. The one-time setup in onActivityCreated configures the chart, seeds
 * it with a data set and hands its right axis to the view model. Unit switches require a stored
 * user token and open the login screen otherwise, while tab switches are forwarded without that
 * check.
 */
package com.tool.jizhang.statistical.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.StatisticalFragmentStatisticalLayoutBinding
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.statistical.mvvm.view_model.StatisticalViewModel
import com.tool.jizhang.utils.SharedPreferencesTool

class StatisticalFragment :
    BaseFragment<StatisticalFragmentStatisticalLayoutBinding, StatisticalViewModel>(),
    View.OnClickListener, OnTabSelectListener {

    companion object {
        fun newInstance() = StatisticalFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDataBinding(R.layout.statistical_fragment_statistical_layout, inflater, container)
        initDataBindingViewModel(StatisticalViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setup runs only while isNavigationViewInit() reports false; setNavigationViewInit(true)
        // at the end of the block marks it done, so later calls skip chart setup and listener
        // wiring.
        if (!isNavigationViewInit()) {
            // Tab order fixes the positions passed to onTabSelect: 0 is the first label (支出) and 1
            // the second (收入).
            mDataBinding.tabStatistical1.setTabData(arrayOf("支出", "收入"))
            mDataBinding.tabStatistical1.setOnTabSelectListener(this)

            // Inside this block, initView is called and rightAxis is set on the view model.
            with(mViewModel) {
                initView()
                //无缩放

                with(mDataBinding.lineChart) {
                    setPinchZoom(false)
                    description.isEnabled = false
                    setDragDecelerationFrictionCoef(0.9f)

                    //是否可以拖动
                    isDragEnabled = true
                    //是否可以缩放
                    setScaleEnabled(false)
                    setDrawGridBackground(false)
                    //设置十字交叉
                    isHighlightPerDragEnabled = true
                    //支持缩放
                    setPinchZoom(true)
                    // set an alternative background color
                    setBackgroundColor(Color.WHITE)
                }

                // Legend is drawn as a line sample below the chart, left-aligned, outside the plot
                // area.
                with(mDataBinding.lineChart.legend) {
                    form = Legend.LegendForm.LINE

                    textSize = 11f
                    textColor = Color.WHITE
                    verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                    horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                    orientation = Legend.LegendOrientation.HORIZONTAL
                    setDrawInside(false)
                }

                with(mDataBinding.lineChart.xAxis) {
                    textSize = 10f
                    textColor = Color.GRAY
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                }

                // With the left axis hidden, the right axis is the only value axis shown.
                with(mDataBinding.lineChart.axisLeft) {
                    isEnabled = false
                }
                // The view model keeps this axis reference, so it relies on the chart already
                // being inflated at this point.
                rightAxis = mDataBinding.lineChart.axisRight

                // Six entries that all share x = 0, with y values 0, 20, 40, 60, 80 and 100.
                val values = ArrayList<Entry>()


                values.add(Entry(0f, 0f))
                values.add(Entry(0f, 20f))
                values.add(Entry(0f, 40f))
                values.add(Entry(0f, 60f))
                values.add(Entry(0f, 80f))
                values.add(Entry(0f, 100f))
                // The string passed here is the data set's label, which the legend configured
                // above displays.
                val set1 = LineDataSet(values, "linechart")

                val lineData = LineData(set1)
                mDataBinding.lineChart.data = lineData
            }

            with(mDataBinding) {
                // All three unit buttons share onClick, which tells them apart by view id.
                tvStatisticalWeek.setOnClickListener(this@StatisticalFragment)
                tvStatisticalMonth.setOnClickListener(this@StatisticalFragment)
                tvStatisticalYear.setOnClickListener(this@StatisticalFragment)
            }
            setNavigationViewInit(true)
        }
    }

    /**
     * A missing or empty USER_TOKEN opens LoginActivity and returns, so no unit switch happens;
     * otherwise week maps to 0, month to 1 and year to 2, and any other id does nothing.
     */
    override fun onClick(v: View) {
        val token =
            SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
        if (token.isNullOrEmpty()) {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            return
        }
        when (v.id) {
            R.id.tvStatisticalWeek -> {
                mViewModel.switchUnit(0)
            }
            R.id.tvStatisticalMonth -> {
                mViewModel.switchUnit(1)
            }
            R.id.tvStatisticalYear -> {
                mViewModel.switchUnit(2)
            }
        }
    }

    /**
     * Position follows the tab data order: 0 for expenses, 1 for income.
     */
    override fun onTabSelect(position: Int) {
        mViewModel.switchData(position)
    }

    /**
     * Reselecting the current tab does nothing, so the data is not switched again.
     */
    override fun onTabReselect(position: Int) {
    }
}
