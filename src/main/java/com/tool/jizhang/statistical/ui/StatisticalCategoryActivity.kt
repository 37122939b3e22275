/*
 * Builds the per-category statistics screen. The CATEGORY_ID extra goes to the view model, a
 * two-tab bar passes its position to switchData, and the week, month and year buttons call
 * switchUnit with 0, 1 and 2. The line chart is styled here and given one data set of six entries,
 * all at (0, 0). After that, tab and unit changes only call into the view model.
 */
package com.tool.jizhang.statistical.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.components.XAxis
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.StatisticalActivityStatisticalCategoryBinding
import com.tool.jizhang.statistical.mvvm.view_model.StatisticalCategoryViewModel

class StatisticalCategoryActivity : BaseActivity<StatisticalActivityStatisticalCategoryBinding, StatisticalCategoryViewModel>(),
    View.OnClickListener, OnTabSelectListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(
            StatisticalCategoryViewModel::class.java,
            R.layout.statistical_activity_statistical_category
        )
        init()
    }

    private fun init() {
        // Assigned before initView is called, so the id is already in place for whatever initView
        // does. A missing extra gives 0.
        mViewModel.categoryId = intent.getIntExtra("CATEGORY_ID", 0)

        // Tab positions 0 and 1 follow this array order and reach switchData unchanged.
        mDataBinding.tabStatistical.setTabData(arrayOf("支出", "收入"))
        mDataBinding.tabStatistical.setOnTabSelectListener(this)


        mViewModel.initView()

        // Only the last setPinchZoom call counts, and it sets pinch zoom to true further down.
        mDataBinding.lineChart.setPinchZoom(false)
        //不显示描述
        mDataBinding.lineChart.description.isEnabled = false

        //支持拖拽
        mDataBinding.lineChart.dragDecelerationFrictionCoef = 0.9f
        // Dragging stays on even though scaling is turned off below.
        mDataBinding.lineChart.isDragEnabled = true
        //不可缩放
        mDataBinding.lineChart.setScaleEnabled(false)
        //不绘制网格背景
        mDataBinding.lineChart.setDrawGridBackground(false)
        mDataBinding.lineChart.isHighlightPerDragEnabled = true
        //两个手指扩大或缩小
        mDataBinding.lineChart.setPinchZoom(true)
        //背景颜色
        mDataBinding.lineChart.setBackgroundColor(Color.WHITE)

        //底部说明
        val l = mDataBinding.lineChart.legend
        //样式，形状，方形。圆圈等
        l.form = Legend.LegendForm.LINE
        //说明文字大小
        l.textSize = 11f
        l.textColor = Color.WHITE
        //说明图示所在区域的对齐方式
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        //说明图示在所在区域的具体位置，比如上下左右
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        //说明图示的显示方式，及水平和垂直
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        // With drawInside off, the legend sits outside the plotting area at the bottom left.
        l.setDrawInside(false)

        //X轴的说明
        val xAxis = mDataBinding.lineChart.xAxis
        //文字大小
        xAxis.textSize = 10f
        xAxis.textColor = Color.GRAY
        //横轴显示标签所在位置，比如上下
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        val leftAxis = mDataBinding.lineChart.axisLeft
        // Turning off the left axis hides its labels and line. The right axis is not changed here.
        leftAxis.isEnabled = false

        // All six points share x = 0 and y = 0, so they sit on the same spot on the chart.
        val values = ArrayList<Entry>()
        values.add(Entry(0f, 0f))
        values.add(Entry(0f, 0f))
        values.add(Entry(0f, 0f))
        values.add(Entry(0f, 0f))
        values.add(Entry(0f, 0f))
        values.add(Entry(0f, 0f))

        // The label "linechart" is the text shown for this set in the legend.
        val set1 = LineDataSet(values, "linechart")

        var dataSets = LineData(set1)

        mDataBinding.lineChart.data = dataSets

        mDataBinding.tvStatisticalWeek.setOnClickListener(this)
        mDataBinding.tvStatisticalMonth.setOnClickListener(this)
        mDataBinding.tvStatisticalYear.setOnClickListener(this)
        mDataBinding.ivBack.setOnClickListener(this)
    }

    /**
     * Week, month and year map to units 0, 1 and 2 in switchUnit.
     */
    override fun onClick(v: View) {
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
            R.id.iv_back -> finish()
        }
    }

    override fun onTabSelect(position: Int) {
        mViewModel.switchData(position)
    }

    /**
     * Tapping the tab that is already selected does nothing, so switchData runs only when the tab
     * changes.
     */
    override fun onTabReselect(position: Int) {

    }


}
