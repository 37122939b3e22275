/*
 * Drives a statistics screen that charts one category's bills for a chosen week, month or year,
 * and can switch between spending and income. initView registers for bill events, sets up a
 * horizontal period picker and loads the current week. switchUnit builds or reuses the period list
 * for a unit and requests the current period, while a picker click or a bill event requests the
 * chosen period through getBillData. Every request goes through the model with year, month and
 * week strings plus the pay flag, and success filters the returned bills by categoryId and feeds
 * them to the line chart. The mCreateTime fields are shared state: they start as the account's
 * creation period and, after a switch or a click, hold the period being shown.
 */
package com.tool.jizhang.statistical.mvvm.view_model

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.StatisticalActivityStatisticalCategoryBinding
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.event.DeleteBillEvent
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.statistical.adapter.SpendingLeaderBoardAdapter
import com.tool.jizhang.statistical.adapter.StatisticalWeekAdapter
import com.tool.jizhang.statistical.bean.LineChartBean
import com.tool.jizhang.statistical.bean.TimeBean
import com.tool.jizhang.statistical.bean.lineChartBeans
import com.tool.jizhang.statistical.mvvm.model.StatisticalCategoryModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.getMonth
import com.tool.jizhang.utils.getWeekOfYear
import com.tool.jizhang.utils.getYear
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:
 *
 * 统计详细页面 viewModel
 */
class StatisticalCategoryViewModel : BaseViewModel<StatisticalActivityStatisticalCategoryBinding>() {

    /**
     * Bill requests are sent through this model, which is built with this view model.
     */
    private val mModel = StatisticalCategoryModel(this)

    /**
     * One adapter serves all three units; switchUnit swaps in the week, month or year list.
     */
    private lateinit var mStatisticalWeekAdapter: StatisticalWeekAdapter

    // 消费榜单适配器
    private var mSpendingLeaderBoardAdapter: SpendingLeaderBoardAdapter? = null

    /**
     * Only bills whose category_id equals this value reach the chart.
     */
    var categoryId : Int = 0

    private var mMonthPosition = 0

    private var mTotal = 0f

    // 周数据
    private val mWeekList = mutableListOf<TimeBean>()
    // 月数据
    private val mMothList = mutableListOf<TimeBean>()

    // 年数据
    private val mYearList = mutableListOf<TimeBean>()

    // 上一个选中的位置
    private var mOldIndexItem = -1

    // 是否为支出 1为支出，2 为收入
    private var mIsPay = 1

    /**记账的时间*/
    private var mCreateTimeWeek = -1
    /**
     * These start as the creation period read from preferences. Once a unit is switched or a
     * period clicked, they hold the selected period that getBillData requests and setLineChartData
     * passes to lineChartBeans.
     */
    private var mCreateTimeMonth = -1
    private var mCreateTimeYear = -1

    /**当前的时间*/
    private var mTodayTimeWeek = -1
    /**
     * These are set only in initView, so every period list ends at the period that was current
     * when the screen opened.
     */
    private var mTodayTimeMonth = -1
    private var mTodayTimeYear = -1

    // 单位
    private var mTimeUnit = -1

    /**
     * This must run before switchUnit or switchData, since it creates the adapter and fills the
     * today fields they read. Because mTimeUnit starts at -1, the closing switchUnit(0) is never
     * skipped as a repeat.
     */
    fun initView() {
        //注册订阅者
        EventBus.getDefault().register(this)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mStatisticalWeekAdapter = StatisticalWeekAdapter(mContext)
        mDataBinding.rvWeek.layoutManager = linearLayoutManager
        mDataBinding.rvWeek.adapter = mStatisticalWeekAdapter

        mStatisticalWeekAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<TimeBean> {
            override fun onItemClick(item: TimeBean, position: Int) {
                // Clicking the period that is already selected does nothing, so no duplicate
                // request is sent.
                if (item.isSelect) {
                    return
                }
                when (mTimeUnit) {
                    0 -> {
                        // Labels are a number followed by one unit character, so dropping the last
                        // character leaves the number; for example, "14周" gives week 14 to
                        // request.
                        mCreateTimeWeek = item.time.substring(0, item.time.length - 1).toInt()
                    }
                    1 -> {
                        mCreateTimeMonth = item.time.substring(0, item.time.length - 1).toInt()
                    }
                    2 -> {
                        mCreateTimeYear = item.time.substring(0, item.time.length - 1).toInt()
                    }
                }
                // The request uses the field just set together with the year that switchUnit left,
                // which is the current year.
                getBillData()

                // Only one item stays flagged: the previous one is cleared and redrawn before the
                // clicked one is flagged.
                if (mOldIndexItem != -1) {
                    mStatisticalWeekAdapter.dataList[mOldIndexItem].isSelect = false
                    mStatisticalWeekAdapter.notifyItemChanged(mOldIndexItem)
                }
                mOldIndexItem = position
                item.isSelect = true
                mStatisticalWeekAdapter.notifyItemChanged(position)
            }
        })

        LinearLayoutManager(mContext)

        val today = getToday()
        mTodayTimeWeek = today.getWeekOfYear()
        mTodayTimeMonth = today.getMonth()
        mTodayTimeYear = today.getYear()
        // The creation time must be read before switchUnit(0), which returns early while
        // mCreateTimeWeek is still -1.
        setCreateTime()
        switchUnit(0)
    }

    /**
     * 设置创建时间
     */
    private fun setCreateTime() {
        // A missing or empty CREATE_TIME leaves all creation fields at -1, and switchUnit then
        // refuses every unit, so nothing loads.
        val createTime = SharedPreferencesTool.getSharedPreferencesString("CREATE_TIME") ?: return
        if (createTime.isEmpty()) return
        mCreateTimeWeek = createTime.getWeekOfYear()
        mCreateTimeMonth = createTime.getMonth()
        mCreateTimeYear = createTime.getYear()
    }

    /**
     * 删除账单成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBillEvent(deleteBillEvent : DeleteBillEvent) {
        getBillData()
    }

    /**
     * 编辑账单成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBillEvent(editBillEvent : EditBillEvent) {
        getBillData()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 切换单位
     * @param timeUnit 单位(0 周 1月 2年）
     */
    fun switchUnit(timeUnit : Int) {
        // Reselecting the unit already shown is ignored, and so is any unit while no creation time
        // exists.
        if (mTimeUnit == timeUnit) {
            return
        }
        if (mCreateTimeWeek == -1) {
            return
        }
        mTimeUnit = timeUnit
        // Each list starts from the account's creation time, which a previous switch replaced
        // with the period it loads.
        setCreateTime()

        when(timeUnit) {
            0 -> {
                // getToday returns yyyy-MM-dd, so "-12-" can only match the month part. For
                // example, a date such as 2017-12-30 that falls in week 1 asks for week 1 of 2018.
                val today = getToday()

                // 如果是这年最后一周，并且这周属于下一年的就加一年
                if (mTodayTimeWeek == 1 && today.contains("-12-")) {
                    mModel.getBill((mTodayTimeYear + 1).toString(), "", mTodayTimeWeek.toString(), mIsPay)
                }else {
                    mModel.getBill(mTodayTimeYear.toString(), "", mTodayTimeWeek.toString(), mIsPay)
                }
                mDataBinding.groupBudget.visibility = View.INVISIBLE
                mDataBinding.tvStatisticalWeek.setBackgroundResource(R.drawable.app_blue_frame_radius_12dp)
                mDataBinding.tvStatisticalMonth.setBackgroundResource(R.color.app_white)
                mDataBinding.tvStatisticalYear.setBackgroundResource(R.color.app_white)

                // Example: creation in week 10 and today in week 14 of the same year gives gap 4
                // and five labels, 10周 to 14周, with 14周 selected.
                var createWeek = mCreateTimeWeek
                // 记账时间晚于当前时间或在往年（跨年）时从 1 开始
                if (createWeek > mTodayTimeWeek || mCreateTimeYear < mTodayTimeYear) {
                    createWeek = 1
                }
                val gap = mTodayTimeWeek - createWeek
                // Each list is built only once. Later switches reuse it and select its last
                // item, the current period, again through setOldIndexItem.
                if (mWeekList.isEmpty()) {
                    createTimeList(gap, "周", createWeek)
                }else {
                    setOldIndexItem(mWeekList)
                }
                mStatisticalWeekAdapter.setData(mWeekList)
                mStatisticalWeekAdapter.notifyDataSetChanged()
                // From here the creation fields hold the shown period, today's week. getBillData,
                // switchData and bill events then reload that week until a click picks another.
                mCreateTimeWeek = mTodayTimeWeek
                mCreateTimeYear = mTodayTimeYear
            }
            1 -> {
                // Months request the current month of the current year, and only this unit shows
                // the budget group.
                mModel.getBill(mTodayTimeYear.toString(), mTodayTimeMonth.toString(), "", mIsPay)
                mDataBinding.groupBudget.visibility = View.VISIBLE
                mDataBinding.tvStatisticalWeek.setBackgroundResource(R.color.app_white)
                mDataBinding.tvStatisticalMonth.setBackgroundResource(R.drawable.app_blue_frame_radius_12dp)
                mDataBinding.tvStatisticalYear.setBackgroundResource(R.color.app_white)
                var createMonth = mCreateTimeMonth
                // 记账时间晚于当前时间或在往年（跨年）时从 1 开始
                if (createMonth > mTodayTimeMonth || mCreateTimeYear < mTodayTimeYear) {
                    createMonth = 1
                }
                // Example: creation in month 3 and today in month 7 of the same year gives gap 4
                // and the labels 3月 to 7月.
                val gap = mTodayTimeMonth - createMonth

                if (mMothList.isEmpty()) {
                    createTimeList(gap, "月", createMonth)
                }else {
                    setOldIndexItem(mMothList)
                }
                mStatisticalWeekAdapter.setData(mMothList)
                mStatisticalWeekAdapter.notifyDataSetChanged()
                mCreateTimeMonth = mTodayTimeMonth
                mCreateTimeYear = mTodayTimeYear
            }
            2 -> {
                mModel.getBill(mTodayTimeYear.toString(), "", "", mIsPay)
                mDataBinding.groupBudget.visibility = View.INVISIBLE
                mDataBinding.tvStatisticalWeek.setBackgroundResource(R.color.app_white)
                mDataBinding.tvStatisticalMonth.setBackgroundResource(R.color.app_white)
                mDataBinding.tvStatisticalYear.setBackgroundResource(R.drawable.app_blue_frame_radius_12dp)
                var createYear = mCreateTimeYear
                // 记账时间晚于当前时间时从 1 开始
                if (mTodayTimeYear < createYear) {
                    createYear = 1
                }
                // Example: a creation year of 2015 with a current year of 2017 gives gap 2 and the
                // three labels 2015年, 2016年 and 2017年.
                val gap = mTodayTimeYear - createYear
                if (mYearList.isEmpty()) {
                    createTimeList(gap, "年", createYear)
                }else {
                    setOldIndexItem(mYearList)
                }
                mStatisticalWeekAdapter.setData(mYearList)
                mStatisticalWeekAdapter.notifyDataSetChanged()
                mCreateTimeYear = mTodayTimeYear
            }
        }
    }

    /**
     * 创建时间数据
     * @param gap 时间间隔
     * @param unit 单位的字符
     * @param create 开始时间的值
     */
    private fun createTimeList(gap : Int, unit: String, create : Int) {
        // mTimeUnit decides which list receives the items, so switchUnit sets it before calling
        // here.
        var start = create
        // With gap 0 the list holds only the start value, flagged as selected at index 0.
        if (gap == 0) {
            val time = start.toString() + unit
            val timeBean = TimeBean()
            timeBean.time = time
            mOldIndexItem = 0
            timeBean.isSelect = true
            when(mTimeUnit) {
                0 -> {
                    mWeekList.add(timeBean)
                }
                1 ->{
                    mMothList.add(timeBean)
                }
                2 -> {
                    mYearList.add(timeBean)
                }
            }

            return
        }
        // A negative gap adds nothing and leaves the list empty, so the next switch to this unit
        // builds it again.
        if (gap >= 0) {
            // The range is inclusive, which gives gap + 1 consecutive labels counting up from
            // create. The last label is flagged, and its index, gap, becomes mOldIndexItem.
            for (a in 0..gap) {
                val time = start.toString() + unit
                start++
                val timeBean = TimeBean()
                timeBean.time = time
                if (a == gap) {
                    mOldIndexItem = gap
                    timeBean.isSelect = true
                }
                when(mTimeUnit) {
                    0 -> {
                        // Each pass overwrites mCreateTimeWeek, so it ends as the last label's
                        // number; switchUnit then sets it to today's week.
                        mCreateTimeWeek = timeBean.time.substring(0, timeBean.time.length - 1).toInt()
                        mWeekList.add(timeBean)
                    }
                    1 ->{
                        mMothList.add(timeBean)
                    }
                    2 -> {
                        mYearList.add(timeBean)
                    }
                }
            }
        }
    }

    /**
     * 查找选中的什么position赋值给mOldIndexItem
     */
    private fun setOldIndexItem (list : List<TimeBean>) {
        // The last item, the current period that a switch loads, is the one flagged.
        list.forEachIndexed { index, timeBean ->
            timeBean.isSelect = index == list.size - 1
            if (timeBean.isSelect) {
                mOldIndexItem = index
            }
        }
    }

    /**
     * 切换数据
     * @param position 0 表示查看支出，否则查看收入
     */
    fun switchData(position : Int) {
        // Position 0 sets the pay flag to 1 for spending, and any other position sets it to 2 for
        // income. The selected period is then fetched again with the new flag.
        if (position == 0) {
            mIsPay = 1
            getBillData()
        }else {
            mIsPay = 2
            getBillData()
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // The response is read as GetBillResponse; when its data is null, the chart keeps its
        // previous content.
        val resultData = json as GetBillResponse
        // Bills are filtered by categoryId here, because getBill is not given a category.
        resultData.data?.let { setLineChartData(it.bill_list.filter { bill -> bill.category_id == categoryId }) }
    }

    /**
     * 获取今天时间 例：2017-02-18
     */
    @SuppressLint("SimpleDateFormat")
    private fun getToday(): String {
        // The pattern pads month and day to two digits, and the "-12-" December checks rely on
        // that.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(Date(System.currentTimeMillis()))
    }

    /**
     * 根据单位和选择的时间获取账单数据
     */
    private fun getBillData() {
        // Requests the selected period held in the mCreateTime fields. While mTimeUnit is still
        // -1, no branch matches and nothing is sent.
        when (mTimeUnit) {
            0 -> {
                // The year is increased only when both the selected week and the current week are
                // week 1 in December. For example, selecting 1周 on a December date in week 1 of
                // 2017 asks for week 1 of 2018; every other week uses the stored year.
                val today = getToday()
                // 如果是这年最后一周，并且这周属于下一年的就加一年
                if (mCreateTimeWeek == 1 && mTodayTimeWeek == 1 && today.contains("-12-")) {
                    mModel.getBill((mCreateTimeYear + 1).toString(), "", mCreateTimeWeek.toString(), mIsPay)
                }else {
                    mModel.getBill(mCreateTimeYear.toString(), "", mCreateTimeWeek.toString(), mIsPay)
                }
            }
            1 -> {
                mModel.getBill(mCreateTimeYear.toString(), mCreateTimeMonth.toString(), "", mIsPay)
            }
            2 -> {
                mModel.getBill(mCreateTimeYear.toString(), "", "", mIsPay)
            }
        }
    }

    /**
     * 设置图表数据
     */
    private fun setLineChartData(bills: List<GetBillResponse.GetBillDataDTO.BillListDTO>) {
        // lineChartBeans turns the bills into one bean per x point, using the unit and the
        // selected year and month.
        val lineChartList = lineChartBeans(bills, mTimeUnit, mCreateTimeYear, mCreateTimeMonth)

        val mLineChart = mDataBinding.lineChart

        val mXAxis = mLineChart.xAxis
        // The formatter reads this call's lineChartList and reads mTimeUnit at the moment labels
        // are drawn. Each response installs a new formatter.
        mXAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                when(mTimeUnit) {
                    0, 2-> {
                        // Week and year axes label each x by the last bean whose xValue equals it,
                        // and fall back to the first bean when none match; both lookups need at
                        // least one bean.
                        var index = 0
                        lineChartList.forEachIndexed { i, lineChartBean ->
                            if (lineChartBean.xValue == value) {
                                index = i
                            }
                        }
                        return lineChartList[index].xAxisValue
                    }
                    1 -> {
                        // Month axes give any x above 27 the last label and otherwise index by x
                        // modulo the list size. For example, x 5.0 with 30 beans picks bean 5.
                        if (value > 27) {
                            return lineChartList[lineChartList.size - 1].xAxisValue
                        }
                        return lineChartList[value.toInt() % lineChartList.size].xAxisValue
                    }
                }
                return ""
            }
        }
        setData(lineChartList)
    }

    private fun setData(dataList: List<LineChartBean>) {
        val mLineChart = mDataBinding.lineChart
        val values = ArrayList<Entry>()
        // Each bean becomes one point at (xValue, yValue); BarEntry is a subclass of Entry, so the
        // line set accepts it.
        dataList.forEach {
            values.add(BarEntry(it.xValue, it.yValue))
        }
        val lineDataSet: LineDataSet
        // When the chart already has a data set, that set gets the new values and the chart is
        // told to recalculate and redraw. Otherwise a new set labelled "linechart" is created.
        if (mLineChart.data != null && mLineChart.data.dataSetCount > 0) {
            lineDataSet = mLineChart.data.getDataSetByIndex(0) as LineDataSet
            lineDataSet.values = values
            lineDataSet.notifyDataSetChanged()
            mLineChart.data = LineData(lineDataSet)
            mLineChart.data.notifyDataChanged()
            mLineChart.notifyDataSetChanged()
            mLineChart.invalidate()
        }else {
            lineDataSet = LineDataSet(values, "linechart")
            mLineChart.data = LineData(lineDataSet)
        }


    }
}
