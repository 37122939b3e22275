/*
 * Drives a statistics screen made of a horizontal strip of week, month or year periods, a
 * spending/income toggle and a line chart of bill amounts. initView registers for EventBus events,
 * records today's week, month and year, loads the account creation time from SharedPreferences and
 * then calls switchUnit(0). switchUnit requests the current period and builds or reuses the period
 * list for the unit. Clicking an item or receiving a bill event calls getBillData, and results
 * return through success into setLineChartData and setData. The mCreateTime fields first hold the
 * creation period and then the selected period, so every request and x-axis label depends on the
 * order in which they are overwritten.
 */
package com.tool.jizhang.statistical.mvvm.view_model

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.StatisticalFragmentStatisticalLayoutBinding
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.event.BudgetEvent
import com.tool.jizhang.detail.event.DeleteBillEvent
import com.tool.jizhang.detail.event.RecordingDataEvent
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.statistical.adapter.SpendingLeaderBoardAdapter
import com.tool.jizhang.statistical.adapter.StatisticalWeekAdapter
import com.tool.jizhang.statistical.bean.LineChartBean
import com.tool.jizhang.statistical.bean.TimeBean
import com.tool.jizhang.statistical.bean.lineChartBeans
import com.tool.jizhang.statistical.mvvm.model.StatisticalModel
import com.tool.jizhang.utils.getMonth
import com.tool.jizhang.utils.getWeekOfYear
import com.tool.jizhang.utils.getYear
import com.tool.jizhang.utils.SharedPreferencesTool
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Overrides success and error so that the pull-to-refresh indicator is finished whether a bill
 * request succeeds or fails.
 */
class StatisticalViewModel : BaseViewModel<StatisticalFragmentStatisticalLayoutBinding>() {
    /**
     * getBill takes year, month and week as strings plus the pay type, and an empty string leaves
     * out the parts the current unit does not use.
     */
    private val mModel: StatisticalModel = StatisticalModel(this);
    private var mSpendingLeaderBoardAdapter: SpendingLeaderBoardAdapter? = null;
    /**
     * Assigned in initView, so switchUnit, switchData and the event handlers must not run before
     * initView.
     */
    private lateinit var mStatisticalWeekAdapter: StatisticalWeekAdapter;
    /**
     * Each unit keeps its own list, built the first time that unit is shown and reused on later
     * switches.
     */
    private val mWeekList = mutableListOf<TimeBean>();
    private val mMothList = mutableListOf<TimeBean>();
    private val mYearList = mutableListOf<TimeBean>();
    private var mOldIndexItem: Int = -1;//记录当前点击的item 刷新的时候使用 -1为无效位置
    private var mIsPay: Int = 1;//1支出 2收入
    /**
     * These three start as the creation period read by setCreateTime, and switchUnit then
     * overwrites them with today's period; after that they hold the period that getBillData
     * requests.
     */
    private var mCreateTimeWeek: Int = -1;//记录服务器创建时间周
    private var mCreateTimeMonth: Int = -1;//月
    private var mCreateTimeYear: Int = -1;//年
    private var mTodayTimeWeek: Int = -1;//记录今日时间周
    private var mTodayTimeMonth: Int = -1;//月
    private var mTodayTimeYear: Int = -1;//年
    /**
     * Starts at -1 so that the first switchUnit(0) is not skipped by its same-unit check.
     */
    private var mTimeUnit: Int = -1;//0周 1月 2年
    private var mTotal: Float = 0.0f;
    private var mMonthPosition: Int = 0;
    /**
     * Public and assigned elsewhere; setData sets its maximum only when it is non-null.
     */
    var rightAxis: YAxis? = null;

    fun initView() {
        // Registration lets the @Subscribe handlers below receive events on the main thread, and
        // onCleared removes it.
        EventBus.getDefault().register(this);

        //周开销左右滑动
        mStatisticalWeekAdapter = StatisticalWeekAdapter(mContext);
        mDataBinding.rvWeek.apply {
            layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            adapter = mStatisticalWeekAdapter;
        }

        //当item 点击
        mStatisticalWeekAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<TimeBean> {
            override fun onItemClick(item: TimeBean, position: Int) {
                // Clicking the period that is already selected neither sends a request nor changes
                // the highlight.
                if (item.isSelect) {//如果已选就不再请求
                    return;
                }
                when (mTimeUnit) {
                    0 -> {
                        // Item text is a number followed by a one-character unit, so "12周" becomes
                        // "12" and then 12.
                        var timeText = item.time.substring(0, item.time.length - 1);
                        mCreateTimeWeek = timeText.toInt();
                    }
                    1 -> {
                        var timeText = item.time.substring(0, item.time.length - 1);
                        mCreateTimeMonth = timeText.toInt();
                    }
                    2 -> {
                        var timeText = item.time.substring(0, item.time.length - 1);
                        mCreateTimeYear = timeText.toInt();
                    }
                }
                // getBillData reads the field assigned just above, so the assignment has to come
                // first.
                getBillData();
                // Clears the highlight on the previous item so that only one period is selected at
                // a time.
                if (mOldIndexItem != -1) {
                    mStatisticalWeekAdapter.dataList[mOldIndexItem].isSelect = false;
                    mStatisticalWeekAdapter.notifyItemChanged(mOldIndexItem);
                }
                mOldIndexItem = position;
                item.isSelect = true;
                mStatisticalWeekAdapter.notifyItemChanged(position);
            }
        });
        //--------这三个Api谁放前面先初始化
        //获取当前时间
        getToday().also {
            // Today's values must be set before setCreateTime and switchUnit, because switchUnit
            // compares creation values against them.
            mTodayTimeWeek = it.getWeekOfYear();
            mTodayTimeMonth = it.getMonth();
            mTodayTimeYear = it.getYear();
        }
        setCreateTime();
        // If no creation time is stored, mCreateTimeWeek stays -1 and this call does nothing, so
        // mTimeUnit stays -1 and getBillData sends no request.
        switchUnit(0);
        /**
         * 刷新监听
         */
        mDataBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Requests the selected period again; finishRefresh is called in success or error.
                getBillData();
            }
        })
    }

    /**
     * 设置服务器创建的时间
     */
    private fun setCreateTime() {
        val createTime =
            SharedPreferencesTool.getSharedPreferencesString("CREATE_TIME");
        // With no stored value the fields keep their earlier contents, which is -1 on first use.
        if (createTime.isNullOrEmpty()){
            return;
        }
        mCreateTimeWeek = createTime.getWeekOfYear();
        mCreateTimeMonth = createTime.getMonth();
        mCreateTimeYear = createTime.getYear();
    }

    /**
     * 登陆后使用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        setCreateTime();//设置创建时间
        // If the week unit is already active, this call returns at its same-unit check, so the
        // list is not rebuilt.
        switchUnit(0);//请求
        // Requests the creation week of the creation year for the current pay type.
        mModel.getBill(
            mCreateTimeYear.toString(),
            "",
            mCreateTimeWeek.toString(),
            mIsPay
        );
    }

    /**
     * 添加账单事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordingDataEvent(recordingDataEvent: RecordingDataEvent) {
        // Each bill change elsewhere reloads the period that is currently selected, so the chart
        // shows the new amounts.
        getBillData();
    }


    /**
     * 预算事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBudgetEvent(budgetEvent: BudgetEvent) {
        // Only updates the budget label; no data is requested.
        mDataBinding.tvBudgetWeek.text = "本月预算：" + budgetEvent.budgetNum;
    }

    /**
     * 删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBillEvent(deleteBillEvent: DeleteBillEvent) {
        getBillData();
    }


    /**
     * 编辑事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBillEvent(editBillEvent: EditBillEvent) {
        getBillData();
    }

    /**
     * 销毁了解开注册
     */
    override fun onCleared() {
        super.onCleared();
        // Without this, the bus would keep a reference to the cleared view model and keep calling
        // it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换 点击开销(周、月、年)切换
     */
    fun switchUnit(timeUnit: Int) {
        // Tapping the unit that is already shown does nothing.
        if (mTimeUnit == timeUnit) {
            return;
        }
        if (mCreateTimeWeek == -1) {//服务器时间没有返回
            return;
        }
        // Set before createTimeList, which picks the target list by mTimeUnit.
        mTimeUnit = timeUnit;
        // Each list starts from the account's creation time, which a previous switch replaced
        // with the period it loads.
        setCreateTime();
        when (timeUnit) {
            0 -> {
                var todayDate = getToday();
                // getToday always returns yyyy-MM-dd, so "-12-" can only match the month. When
                // today counts as week 1 but falls in December, the request uses the following
                // year.
                if (mTodayTimeWeek == 1 && todayDate.indexOf("-12-") != -1) {
                    mModel.getBill( (mTodayTimeYear + 1).toString(), "", mTodayTimeWeek.toString(), mIsPay);
                } else {
                    mModel.getBill(mTodayTimeYear.toString(), "", mTodayTimeWeek.toString(), mIsPay);
                }
                //----------------请求数据end

                mDataBinding.groupBudget.visibility = View.INVISIBLE;
                mDataBinding.tvStatisticalWeek.setBackgroundResource(R.drawable.app_blue_frame_radius_12dp)
                mDataBinding.tvStatisticalMonth.setBackgroundResource(R.color.app_white);
                mDataBinding.tvStatisticalYear.setBackgroundResource(R.color.app_white);


                var startCreateTime = mCreateTimeWeek;
                // The account was created in an earlier year, so the list starts at week 1. For
                // example, created in week 50 or in week 2 of last year, and today is week 3,
                // gives 1周..3周.
                if (startCreateTime > mTodayTimeWeek || mCreateTimeYear < mTodayTimeYear) {//零界点问题
                    startCreateTime = 1;
                }
                // For creation week 5 and today week 8, timeNum is 3, which gives 5周 to 8周.
                val timeNum = mTodayTimeWeek - startCreateTime;
                // The lists are built once. Later switches reuse them and select the current
                // period again through setOldIndexItem.
                if (mWeekList.isEmpty()) {
                    createTimeList(timeNum, "周", startCreateTime);
                }
                setOldIndexItem(mWeekList);
                mStatisticalWeekAdapter.setData(mWeekList)
                mStatisticalWeekAdapter.notifyDataSetChanged();

                // From here on getBillData and the chart labels use today's period until an item
                // is clicked.
                mCreateTimeWeek = mTodayTimeWeek;
                mCreateTimeYear = mTodayTimeYear;
            }
            1 -> {
                mModel.getBill( mTodayTimeYear.toString(), mTodayTimeMonth.toString(), "",mIsPay);

                //----------------请求数据end

                mDataBinding.groupBudget.visibility = View.VISIBLE;
                mDataBinding.tvStatisticalWeek.setBackgroundResource(R.color.app_white)
                mDataBinding.tvStatisticalMonth.setBackgroundResource(R.drawable.app_blue_frame_radius_12dp);
                mDataBinding.tvStatisticalYear.setBackgroundResource(R.color.app_white);

                var startCreateTime = mCreateTimeMonth;
                // For creation in March of last year with today in May, the start becomes 1, which
                // gives 1月 to 5月.
                if (mTodayTimeMonth < startCreateTime || mCreateTimeYear < mTodayTimeYear) {//零界点问题
                    startCreateTime = 1;
                }
                val timeNum = mTodayTimeMonth - startCreateTime;

                //只有第一次请求默认加数据
                if (mMothList.isEmpty()) {
                    createTimeList(timeNum, "月", startCreateTime);
                }
                setOldIndexItem(mMothList);
                mStatisticalWeekAdapter.setData(mMothList)
                mStatisticalWeekAdapter.notifyDataSetChanged();

                // The month unit now selects today's month and year.
                mCreateTimeMonth = mTodayTimeMonth;
                mCreateTimeYear = mTodayTimeYear;
            }
            2 -> {
                mModel.getBill( mTodayTimeYear.toString(), "", "",mIsPay);
                //----------------请求数据end

                mDataBinding.groupBudget.visibility = View.INVISIBLE;
                mDataBinding.tvStatisticalWeek.setBackgroundResource(R.color.app_white)
                mDataBinding.tvStatisticalMonth.setBackgroundResource(R.color.app_white);
                mDataBinding.tvStatisticalYear.setBackgroundResource(R.drawable.app_blue_frame_radius_12dp);

                var startCreateTime = mCreateTimeYear;
                // The start is reset only when the creation year lies after today's year.
                if (mTodayTimeYear < startCreateTime) {//零界点问题
                    startCreateTime = 1;
                }
                // For a creation year two years before today, timeNum is 2, which gives three year
                // items.
                val timeNum = mTodayTimeYear - startCreateTime;
                //只有第一次请求默认加数据
                if (mYearList.isEmpty()) {
                    createTimeList(timeNum, "年", startCreateTime);
                }
                setOldIndexItem(mYearList);
                mStatisticalWeekAdapter.setData(mYearList)
                mStatisticalWeekAdapter.notifyDataSetChanged();

                mCreateTimeYear = mTodayTimeYear;
            }
        }
    }

    /**
     * 创建时间列表
     */
    private fun createTimeList(timeNum: Int, unit: String, startCreateTime: Int) {
        // When creation and today are the same period, there is one selected item and
        // mOldIndexItem is 0.
        if (timeNum == 0) {//时间相同
            val timeText = startCreateTime.toString() + unit;
            val timeBean = TimeBean();
            timeBean.time = (timeText)
            mOldIndexItem = 0
            timeBean.isSelect = (true);
            when (mTimeUnit) {
                0 -> {//周
                    mWeekList.add(timeBean)
                }
                1 -> {//月
                    mMothList.add(timeBean)
                }
                2 -> {//年
                    mYearList.add(timeBean)
                }
            }
        } else if (timeNum >= 0) {//正常
            var index = 0;
            // The range covers timeNum + 1 values, from the start through the start plus timeNum.
            for (i in startCreateTime until startCreateTime + timeNum + 1) {
                val timeText = i.toString() + unit;
                val timeBean = TimeBean();
                timeBean.time = (timeText)

                // Only the last, most recent period is marked as selected.
                if (index == timeNum){//最大值时选中
                    mOldIndexItem = timeNum
                    timeBean.isSelect = true;
                }
                when (mTimeUnit) {
                    0 -> {//周
                        // Leaves mCreateTimeWeek at the last week that was added, and switchUnit
                        // then sets it to today's week.
                        val timeText = timeBean.time.substring(0, timeBean.time.length - 1);
                        mCreateTimeWeek = timeText.toInt();
                        mWeekList.add(timeBean)
                    }
                    1 -> {//月
                        mMothList.add(timeBean)
                    }
                    2 -> {//年
                        mYearList.add(timeBean)
                    }
                }
                index++;
            }
        }
    }

    /**
     * 设置选中的item
     */
    private fun setOldIndexItem(list: MutableList<TimeBean>) {
        // The last item, the current period that a switch loads, is the one selected.
        for (i in 0 until list.size) {
            // An empty list leaves mOldIndexItem unchanged.
            list[i].isSelect = i == list.size - 1;
            if (list[i].isSelect) {
                mOldIndexItem = i;
            }
        }
    }

    /**
     * 切换数据 支出收入
     */
    fun switchData(position: Int) {
        if (position == 0) {//支出
            // Changing the pay type reloads the same period with the new type and swaps the
            // leaderboard title.
            mIsPay = 1;
            getBillData();
            mDataBinding.tvSpendingLeaderBoard.text =
                mContext.getString(R.string.statistical_spending_leader_board);
        } else {//收入
            mIsPay = 2;
            getBillData();
            mDataBinding.tvSpendingLeaderBoard.text =
                mContext.getString(R.string.statistical_income_leader_board)
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        mDataBinding.refreshLayout.finishRefresh();
        (json as GetBillResponse).data?.let { setLineChartData(it.bill_list) }
    }

    override fun error(json: BaseResponse) {
        super.error(json)
        mDataBinding.refreshLayout.finishRefresh();
    }

    /**
     * 获取今日时间
     */
    private fun getToday(): String {
        // The month always appears as "-MM-" in this pattern, which the December checks rely on.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(Date(System.currentTimeMillis()));
    }

    /**
     * 获取账单
     */
    private fun getBillData() {
        // While mTimeUnit is still -1, none of the branches match and no request is sent.
        when (mTimeUnit) {
            0 -> {//周

                var todayDate = getToday();
                // Same December rule as in switchUnit: the selected week 1 is today's week only
                // when today is in week 1; otherwise it is this year's first week.
                if (mCreateTimeWeek == 1 && mTodayTimeWeek == 1 && todayDate.indexOf("-12-") != -1) {
                    mModel.getBill( (mCreateTimeYear + 1).toString(), "", mCreateTimeWeek.toString(),mIsPay);
                } else {
                    mModel.getBill(mCreateTimeYear.toString(), "", mCreateTimeWeek.toString(),mIsPay);
                }
            }
            1 -> {//月
                mModel.getBill(mCreateTimeYear.toString(), mCreateTimeMonth.toString(), "",mIsPay);

            }
            2 -> {//年
                mModel.getBill(mCreateTimeYear.toString(), "", "",mIsPay);
            }
        }
    }

    /**
     * 设置折线图数据
     */
    private fun setLineChartData(bills: List<GetBillResponse.GetBillDataDTO.BillListDTO>) {
        // lineChartBeans turns the bills into chart points for the current unit and the selected
        // year and month.
        val lineChartList = lineChartBeans(bills, mTimeUnit, mCreateTimeYear, mCreateTimeMonth);//折线图的数据
        val lineChart = mDataBinding.lineChart;
        val xAxis = lineChart.xAxis;
        // A new formatter is installed on each response and captures that response's point list.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                when (mTimeUnit) {
                    // The label comes from the last point whose xValue equals the axis value, or
                    // from index 0 when no point matches.
                    0, 2 -> {//周、年
                        var index = 0;
                        for (i in 0 until lineChartList.size) {
                            val xValue = lineChartList[i].xValue;
                            if (xValue == value) {
                                index = i;
                            }
                        }
                        return lineChartList[index].xAxisValue;
                    }
                    1 -> {//月
                        // Values above 27 use the last label. Other values are truncated and then
                        // wrapped by the list size, so 10.7 on a 30-point list gives index 10.
                        return if (value > 27) {
                            lineChartList[lineChartList.size - 1].xAxisValue
                        } else {
                            lineChartList[value.toInt() % lineChartList.size].xAxisValue
                        }
                    }
                    else -> {
                        return "";
                    }
                }
            }
        }
        setData(lineChartList);
    }

    /**
     * 设置折线图数据
     */
    private fun setData(dataList: MutableList<LineChartBean>) {
        val lineChart = mDataBinding.lineChart;
        val values = ArrayList<Entry>()
        // The maximum starts at 0, so it never drops below zero.
        var maxYValue = 0.0f;
        for (i in 0 until dataList.size) {
            val lineChartBean = dataList[i];
            if (maxYValue < lineChartBean.yValue) {
                maxYValue = lineChartBean.yValue;
            }
            values.add(BarEntry(lineChartBean.xValue, lineChartBean.yValue))
        }
        // An empty or all-zero result still gets a 0 to 100 range on the right axis.
        if (maxYValue == 0.0f) {
            rightAxis?.axisMaximum = 100.0f;
        } else {
            rightAxis?.axisMaximum = maxYValue;
        }
        val set1: LineDataSet
        // Reusing the existing dataset keeps its settings. The values are replaced, and both the
        // data and the chart are notified before the chart is redrawn.
        if (lineChart.data != null &&
            lineChart.getData().dataSetCount > 0
        ) {
            set1 = lineChart.getData().getDataSetByIndex(0) as LineDataSet
            set1.setValues(values)
            set1.notifyDataSetChanged()
            lineChart.setData(LineData(set1))
            lineChart.getData().notifyDataChanged()
            lineChart.notifyDataSetChanged()
            lineChart.invalidate()
        } else {
            // create a dataset
            set1 = LineDataSet(values, "linechart")
            // create a data object with the data sets
            val data = LineData(set1)
            // set data
            lineChart.data = data
        }

    }
}
