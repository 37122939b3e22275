/*
 * Drives a bookkeeping statistics screen. It keeps the chosen book, period unit (week, month or
 * year), period values and income flag, asks WelfareStatisticalModel for data, and renders the
 * replies that come back through success. A period reply fills a seven-column grid of days (or of
 * months in year mode), the income, expense and balance totals, and a category list sorted by
 * amount. Tapping a cell sets isDay and requests that cell alone, so the next reply refreshes only
 * the categories. initView must run first; EventBus events from elsewhere trigger reloads.
 */
package com.tool.jizhang.welfare.mvvm.view_model

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.WelfareFragmentStatisticalBinding
import com.tool.jizhang.detail.adapter.CategoryRecordAdapter
import com.tool.jizhang.detail.adapter.StatisticalAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.StatisticalResponse
import com.tool.jizhang.detail.event.AddBookEvent
import com.tool.jizhang.detail.event.DateSelectionEvent
import com.tool.jizhang.detail.event.DeleteBillEvent
import com.tool.jizhang.detail.event.RecordingDataEvent
import com.tool.jizhang.detail.ui.CategoryDetailActivity
import com.tool.jizhang.detail.widget.BooksNamePopupWindow
import com.tool.jizhang.detail.widget.DateUnitPopupWindow
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.event.DeleteBooksEvent
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.mine.event.ModifyBooksEvent
import com.tool.jizhang.utils.getWeekOfYear
import com.tool.jizhang.utils.keepTwoDecimals
import com.tool.jizhang.utils.setVisible
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow
import com.tool.jizhang.utils.zeroStr
import com.tool.jizhang.welfare.mvvm.model.WelfareStatisticalModel
import com.tool.jizhang.welfare.ui.WelfareStatisticalFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mContext, mDataBinding and the success and error callbacks come from BaseViewModel; every view
 * access here assumes the statistics fragment binding is ready before initView runs.
 */
class WelfareStatisticalViewModel : BaseViewModel<WelfareFragmentStatisticalBinding>() {

    /**
     * The model is handed this instance, and its replies come back to success, where responseName
     * picks the handler.
     */
    private val mModel: WelfareStatisticalModel = WelfareStatisticalModel(this)

    private lateinit var mStatisticalAdapter: StatisticalAdapter

    private lateinit var mCategoryRecordAdapter: CategoryRecordAdapter

    private lateinit var mDateUnitPopupWindow: DateUnitPopupWindow

    /**
     * Created once, on the first group-books reply, and reused after that; while it is still null,
     * showBooksNamePopupWindow does nothing.
     */
    private var mBooksNamePopupWindow: BooksNamePopupWindow? = null

    /**
     * -1 means no book is chosen. initView sets it to 1 before its first statistics request, and
     * onDeleteBooksEvent falls back to 1 too. It serves both as the request filter and as the key
     * that marks the selected entry in the book list.
     */
    private var mBookID: Int = -1

    /**
     * mYear and mMonth hold the period sent to the model. mMonth is unpadded when initView takes
     * it from Calendar (month index 2 gives "3") but zero-padded when a picker sets it ("03").
     * mWeek is the getWeekOfYear number and is sent only in week mode.
     */
    private var mYear: String = ""
    private var mMonth: String = ""
    private var mWeek: String = ""
    /**
     * These record the day or month cell that was last tapped, so a category tap in isDay mode
     * passes that same cell on to the detail screen.
     */
    private var mStatisticalDay: String = ""
    private var mStatisticalMonth: String = ""

    /**
     * True while the category list belongs to one tapped cell rather than the whole period. It
     * decides how success handles the next statistics reply and which extras a category tap sends.
     * Every getStatistic call resets it to false.
     */
    private var isDay = false
    /**
     * Passed unchanged to every statistics request and to the detail screen; only setIncome
     * changes it.
     */
    private var mIsIncome = 1

    /**
     * In week and month mode these hold seven weekday headers, then padding cells, then the days;
     * in year mode they hold only the months. mCategoryList holds the category rows after sorting.
     */
    private val mDateList: MutableList<StatisticalResponse.StatisticalDTO.DateListDTO> = mutableListOf()
    private val mCategoryList: MutableList<StatisticalResponse.StatisticalDTO.CategoryListDTO> = mutableListOf()
    /**
     * Two replies share this list: getBooks clears and fills it, then getManyPeopleBooks appends
     * the group books, so it is complete only after both have arrived.
     */
    private val mAccountBookList: MutableList<BooksResponse.BooksDataDTO.AccountBookListDTO> = mutableListOf()

    // 时间单位 0：周、1：月、2：年
    var mUnit: Int = 1

    // 上一次点击的日期Item
    private var mOldIndexItem = -1

    /**
     * Sets up everything the other methods rely on and sends the first requests. Call it once:
     * EventBus throws if the same subscriber registers twice, and without it the lateinit pickers,
     * popup and adapters stay uninitialised.
     */
    @SuppressLint("SetTextI18n")
    fun initView() {
        //注册
        EventBus.getDefault().register(this)

        // The pickers are built first so showPvCustomLunar can use them. Each picker writes the
        // chosen period into the fields and reloads.
        initWeekLunarPicker()
        initMonthLunarPicker()
        initYearLunarPicker()

        // In success, the reply to this request is matched against mBookID to highlight the
        // current book and show its name.
        mModel.getBooks()

        mBookID = 1

        // 时间选择切换弹窗
        mDateUnitPopupWindow = DateUnitPopupWindow(mContext).apply {
            // Choosing a unit drops the previous cell selection and reloads for the new unit,
            // keeping the same year, month and week values.
            iDateUnitPopupWindow = object : DateUnitPopupWindow.IDateUnitPopupWindow {
                override fun switchDateUnit(type: Int) {
                    mUnit = type
                    mOldIndexItem = -1
                    getStatistic()
                }
            }
        }
        // 支出类型RecyclerView
        val linearLayoutManager = LinearLayoutManager(mContext)
        mCategoryRecordAdapter = CategoryRecordAdapter(mContext)
        mDataBinding.rvCategoryRecord.layoutManager = linearLayoutManager
        mDataBinding.rvCategoryRecord.adapter = mCategoryRecordAdapter
        // A tapped category opens its detail screen. The extras depend on whether the list belongs
        // to one tapped cell (isDay) or to the whole period.
        mCategoryRecordAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<StatisticalResponse.StatisticalDTO.CategoryListDTO> {
            override fun onItemClick(item: StatisticalResponse.StatisticalDTO.CategoryListDTO, position: Int) {
                if (isDay) {
                    val intent = Intent(mContext, CategoryDetailActivity::class.java)
                    intent.putExtra("DETAIL_YEAR", mYear)
                    intent.putExtra("DETAIL_WEEK", "")
                    // In year mode the tapped cell is a month, so the month is sent and the day is
                    // blank. Otherwise the tapped day's month and day are sent. The week is always
                    // blank in this branch.
                    if (mUnit == 2) {
                        intent.putExtra("DETAIL_MONTH", mStatisticalMonth)
                        intent.putExtra("DETAIL_DAY", "")
                    } else {
                        intent.putExtra("DETAIL_MONTH", mMonth)
                        intent.putExtra("DETAIL_DAY", mStatisticalDay)
                    }
                    intent.putExtra("DETAIL_BOOK_ID", mBookID)
                    intent.putExtra("DETAIL_IS_INCOME", mIsIncome)
                    intent.putExtra("DETAIL_CATEGORY_ID", item.category_id)
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, CategoryDetailActivity::class.java)
                    intent.putExtra("DETAIL_YEAR", mYear)
                    // For the whole period, week mode sends month and week, month mode sends only
                    // the month, and year mode sends only the year. Any other mUnit starts the
                    // activity without month, week or day extras.
                    when (mUnit) {
                        0 -> {
                            intent.putExtra("DETAIL_MONTH", mMonth)
                            intent.putExtra("DETAIL_WEEK", mWeek)
                            intent.putExtra("DETAIL_DAY", "")
                        }
                        1 -> {
                            intent.putExtra("DETAIL_MONTH", mMonth)
                            intent.putExtra("DETAIL_WEEK", "")
                            intent.putExtra("DETAIL_DAY", "")
                        }
                        2 -> {
                            intent.putExtra("DETAIL_MONTH", "")
                            intent.putExtra("DETAIL_WEEK", "")
                            intent.putExtra("DETAIL_DAY", "")
                        }
                    }
                    intent.putExtra("DETAIL_BOOK_ID", mBookID)
                    intent.putExtra("DETAIL_IS_INCOME", mIsIncome)
                    intent.putExtra("DETAIL_CATEGORY_ID", item.category_id)
                    mContext.startActivity(intent)
                }
            }
        })
        // 日历RecyclerView
        val gridLayoutManager = GridLayoutManager(mContext, 7)
        // Seven columns match the seven weekday headers that success puts at the head of the grid,
        // so each following row lines up under its weekday. In year mode the month cells fill the
        // same seven columns.
        mStatisticalAdapter = StatisticalAdapter(mContext)
        mDataBinding.rvCalendar.layoutManager = gridLayoutManager
        mDataBinding.rvCalendar.adapter = mStatisticalAdapter
        // Item点击事件
        mStatisticalAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<StatisticalResponse.StatisticalDTO.DateListDTO> {
            override fun onItemClick(item: StatisticalResponse.StatisticalDTO.DateListDTO, position: Int) {
                // Tapping the cell that is already selected does nothing, so no repeat request is
                // sent.
                if (item.isSelect) return
                // Year-mode cells are months and are keyed by create_month; other modes use
                // create_date. A cell without that key returns before isDataEmpty, so it never
                // takes the highlight.
                if (mUnit == 2) {
                    if (item.create_month.isNullOrEmpty()) return
                    // isDataEmpty moves the highlight even when it then reports no data, so an
                    // empty cell still shows as selected alongside the no-data view.
                    if (isDataEmpty(item, position)) return
                    if (item.sum_in.toFloat() + item.sum_out.toFloat() == 0F) {
                        mDataBinding.clNoData.setVisible(true)
                        mDataBinding.rvCategoryRecord.setVisible(false)
                        return
                    }
                    // isDay is set before the request so that the reply is handled as a
                    // single-cell category list.
                    isDay = true
                    mStatisticalMonth = item.create_month
                    // Sending only the month, with week and day blank, restricts the reply to the
                    // tapped month.
                    mModel.getStatistic(mYear, item.create_month, "", "", mBookID, mIsIncome)
                } else {
                    if (item.create_date.isNullOrEmpty()) return
                    if (isDataEmpty(item, position)) return
                    isDay = true
                    // create_date is split as yyyy-MM-dd: part 1 becomes mMonth and part 2 the
                    // day. In week mode, a week that crosses two months can therefore switch
                    // mMonth for later reloads.
                    val split: List<String> = item.create_date.split("-")
                    mMonth = split[1]
                    mStatisticalDay = split[2]
                    mModel.getStatistic(mYear, mMonth, "", mStatisticalDay, mBookID, mIsIncome)
                }
            }
        })
        // mBookID was set to 1 above, so this branch runs. It shows the current year and month,
        // pads the month to two digits for the label only (index 2 gives "3", shown as "03"), and
        // requests statistics.
        if (mBookID != -1) {
            val instance = Calendar.getInstance()
            //+1月份默认从是从0开始的。
            mYear = instance.get(Calendar.YEAR).toString()
            mMonth = (instance.get(Calendar.MONTH) + 1).toString()
            val month = if (mMonth.length < 2) "0$mMonth" else mMonth
            mDataBinding.tvCalendarDate.text = "$mYear" + "年" + month + "月"
            // post defers the loading popup until the view is attached. The popup is dismissed
            // when a statistics reply reaches success.
            mDataBinding.tvCalendarDate.post {
                LoadProgressPopupWindow.popupWindow?.showAsDropDown(mDataBinding.tvCalendarDate.rootView)
            }
            getStatistic()
            // mWeek is filled only after the first request. That request runs in month mode, since
            // mUnit starts at 1, and so it sends no week.
            mWeek = getWeekOfYear(getToday()).toString()
        }

        //刷新控件
        mDataBinding.refreshLayout.setOnRefreshListener {
            // Pull to refresh reloads both the books and the statistics. finishRefresh is called
            // in success for the statistics reply and in error.
            mModel.getBooks()
            getStatistic()
        }
    }

    /**
     * 判断数据是否为空数据
     */
    fun isDataEmpty(item: StatisticalResponse.StatisticalDTO.DateListDTO, position: Int): Boolean {
        // Clears the highlight of the previously tapped cell, found by its index, before marking
        // this one. mOldIndexItem is reset to -1 on each reload so that an index from an older
        // grid is not used here.
        if (mOldIndexItem != -1) {
            mStatisticalAdapter.dataList[mOldIndexItem].isSelect = false
            mStatisticalAdapter.notifyItemChanged(mOldIndexItem)
        }
        mOldIndexItem = position
        item.isSelect = true
        mStatisticalAdapter.notifyItemChanged(position)
        // A cell whose income and expense add up to zero has nothing to list, so the no-data view
        // replaces the category list and the caller skips its request. The sums are parsed with
        // toFloat, so a non-numeric sum throws NumberFormatException.
        if (item.sum_in.toFloat() + item.sum_out.toFloat() == 0F) {
            mDataBinding.clNoData.setVisible(true)
            mDataBinding.rvCategoryRecord.setVisible(false)
            return true
        }
        return false
    }

    /**
     * 获取统计信息
     */
    fun getStatistic() {
        // Every period reload leaves day mode, so the response goes to the date grid and the
        // period totals, and drops the old cell index, which the new grid would not match.
        isDay = false
        mOldIndexItem = -1
        // Week sends year, month and week; month sends year and month; year sends only the year.
        // Blank strings are passed for the fields a unit does not use. Any other mUnit sends
        // nothing and leaves the unit label as it was.
        when (mUnit) {
            0 -> {
                mDataBinding.tvDateUnit.text = "周"
                mModel.getStatistic(mYear, mMonth, mWeek, "", mBookID, mIsIncome)
            }
            1 -> {
                mDataBinding.tvDateUnit.text = "月"
                mModel.getStatistic(mYear, mMonth, "", "", mBookID, mIsIncome)
            }
            2 -> {
                mDataBinding.tvDateUnit.text = "年"
                mModel.getStatistic(mYear, "", "", "", mBookID, mIsIncome)
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun getToday(): String {
        // The yyyy-MM-dd pattern in the default locale matches the strings that getWeekOfYear
        // receives elsewhere in this class.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(Date(System.currentTimeMillis()))
    }

    /**
     * 切换账单类型
     * @param isIncome Int
     */
    fun setIncome(isIncome:Int){
        // The income flag changes every figure, so the selection is dropped and the current period
        // is reloaded.
        mOldIndexItem = -1
        mIsIncome = isIncome
        getStatistic()
    }

    /**
     * 时间单位
     */
    fun showDateUnitPopupWindow() {
        // Throws UninitializedPropertyAccessException if called before initView, because the popup
        // is lateinit.
        mDateUnitPopupWindow.showAsDropDown(mDataBinding.linCalendar)
    }

    /**
     * 账本切换
     */
    fun showBooksNamePopupWindow() {
        // Nothing shows while the book list is empty, or before the first group-books reply has
        // created the popup.
        if (mAccountBookList.isNotEmpty()) {
            mBooksNamePopupWindow?.showAsDropDown(mDataBinding.linCalendar)
        }
    }

    fun showPvCustomLunar() {
        // Each unit has its own picker: the week picker has year, month and day wheels, the month
        // picker has year and month, and the year picker has only year.
        when(mUnit){
            0 -> mWeekPvCustomLunar.show()
            1 -> mMonthPvCustomLunar.show()
            2 -> mYearPvCustomLunar.show()
        }
    }

    /**
     * Replies from the model are routed by responseName after super.success has run.
     */
    @SuppressLint("SetTextI18n")
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getBooks" -> {
                val data = (json as BooksResponse).data
                // An empty or missing book list leaves the previous list as it is and skips the
                // group-books request.
                if (!data?.account_book_list.isNullOrEmpty()) {
                    mAccountBookList.clear()
                    mAccountBookList.addAll(data?.account_book_list!!)
                    // isSelect is recomputed for every entry, so only entries whose id equals
                    // mBookID are highlighted. If none matches, the label keeps its previous text.
                    for (i in mAccountBookList) {
                        i.isSelect = i.account_book_id == mBookID
                        if (i.account_book_id == mBookID){
                            mDataBinding.tvBooks.text = i.account_book_name
                        }
                    }
                    // Group books are requested only after this class's own books are stored,
                    // because that reply appends to the same list.
                    mModel.getManyPeopleBooks()
                }
            }
            "getStatistic" -> {
                // Stops the refresh spinner and the loading popup from initView, whatever the
                // reply holds.
                mDataBinding.refreshLayout.finishRefresh()
                LoadProgressPopupWindow.popupWindow?.dismiss()
                val data = (json as StatisticalResponse).data
                if (data != null) {
                    // A single-cell reply refreshes only the category list; the grid and totals
                    // keep showing the whole period.
                    if (isDay) {
                        val data = data.category_list
                        if (!data.isNullOrEmpty()) {
                            mDataBinding.clNoData.setVisible(false)
                            mDataBinding.rvCategoryRecord.setVisible(true)
                            mCategoryList.clear()
                            mCategoryList.addAll(data)
                            // Categories are sorted largest first by parsing sum_amount as a
                            // float, so "100" ranks above "99.5" instead of being compared as
                            // text.
                            if (mCategoryList.size > 1) {
                                mCategoryList.sortByDescending {
                                    it.sum_amount.toFloat()
                                }
                            }
                            mCategoryRecordAdapter.setData(mCategoryList)
                        } else {
                            mDataBinding.clNoData.setVisible(true)
                            mDataBinding.rvCategoryRecord.setVisible(false)
                        }
                    } else {
                        // Week and month modes build a calendar grid from date_list. Year mode,
                        // below, uses month_list and sets isMonth instead.
                        if (mUnit == 0 || mUnit == 1) {
                            mStatisticalAdapter.isMonth = false
                            mDateList.clear()
                            val data = data.date_list
                            if (!data.isNullOrEmpty()) {
                                if (mUnit == 0){
                                    // substring(5) drops the yyyy- prefix, so the label reads
                                    // MM-dd至MM-dd from the first returned day to the last. Month
                                    // mode instead turns yyyy-MM into yyyy年MM and adds 月.
                                    val date_list_start = data[0].create_date.substring(5)
                                    val date_list_end = data[data.size-1].create_date.substring(5)
                                    mDataBinding.tvCalendarDate.text = "$date_list_start" + "至$date_list_end"
                                }else{
                                    val substring: String = data[0].create_date.substring(0, 7)
                                    val replace: String = substring.replace("-", "年")
                                    mDataBinding.tvCalendarDate.text = replace + "月"
                                }
                                // Totals are summed from the day rows alone, before the headers
                                // and padding are added, so the placeholder cells are never
                                // counted.
                                getPayIncome(data.toMutableList())
                                val dateListDTOSeven =
                                    StatisticalResponse.StatisticalDTO.DateListDTO()
                                // Seven header cells, Monday first and Sunday last, fill the first
                                // row of the grid.
                                dateListDTOSeven.sevenDay = "一"
                                mDateList.add(dateListDTOSeven)
                                val dateListDTOSeven2 =
                                    StatisticalResponse.StatisticalDTO.DateListDTO()
                                dateListDTOSeven2.sevenDay = "二"
                                mDateList.add(dateListDTOSeven2)
                                val dateListDTOSeven3 =
                                    StatisticalResponse.StatisticalDTO.DateListDTO()
                                dateListDTOSeven3.sevenDay = "三"
                                mDateList.add(dateListDTOSeven3)
                                val dateListDTOSeven4 =
                                    StatisticalResponse.StatisticalDTO.DateListDTO()
                                dateListDTOSeven4.sevenDay = "四"
                                mDateList.add(dateListDTOSeven4)
                                val dateListDTOSeven5 =
                                    StatisticalResponse.StatisticalDTO.DateListDTO()
                                dateListDTOSeven5.sevenDay = "五"
                                mDateList.add(dateListDTOSeven5)
                                val dateListDTOSeven6 =
                                    StatisticalResponse.StatisticalDTO.DateListDTO()
                                dateListDTOSeven6.sevenDay = "六"
                                mDateList.add(dateListDTOSeven6)
                                val dateListDTOSeven7 =
                                    StatisticalResponse.StatisticalDTO.DateListDTO()
                                dateListDTOSeven7.sevenDay = "日"
                                mDateList.add(dateListDTOSeven7)
                                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                                // Subtracting 1 gives 1 for Monday through 6 for Saturday, and 0
                                // for Sunday, which the next line turns into 7.
                                var dayWeek = getDayWeek(data[0].create_date)-1
                                // 周日排在最后一列
                                if (dayWeek == 0) dayWeek = 7
                                // The loop adds dayWeek padding cells and the last one is then
                                // removed, leaving dayWeek - 1 blanks. A Monday start gets none. A
                                // Wednesday (DAY_OF_WEEK 4, dayWeek 3) gets two and lands in the
                                // third column. A Sunday (dayWeek 7) gets six and lands under 日.
                                if (dayWeek != 0) {
                                    for (i in 0 until dayWeek) {
                                        val dateListDTOEmpty =
                                            StatisticalResponse.StatisticalDTO.DateListDTO()
                                        dateListDTOEmpty.isEmpty = true
                                        mDateList.add(dateListDTOEmpty)
                                    }
                                    mDateList.removeAt(mDateList.size - 1)
                                }
                                mDateList.addAll(data)
                                mStatisticalAdapter.setData(mDateList)
                            }
                        } else {
                            // Year mode lists the months with no headers or padding, using the
                            // same DTO type for each month.
                            mStatisticalAdapter.isMonth = true
                            mDateList.clear()
                            val data = data.month_list
                            if (!data.isNullOrEmpty()) {
                                // The year totals are summed from the month rows.
                                getPayIncome(data.toMutableList())
                                mDataBinding.tvCalendarDate.text = "$mYear" + "年"
                                mDateList.addAll(data)
                                mStatisticalAdapter.setData(mDateList)
                            }
                        }
                        // For a period reply the category list covers the whole period and
                        // replaces any single-cell list shown before.
                        val data = data.category_list
                        if (!data.isNullOrEmpty()) {
                            mDataBinding.clNoData.setVisible(false)
                            mDataBinding.rvCategoryRecord.setVisible(true)
                            mCategoryList.clear()
                            mCategoryList.addAll(data)
                            if (mCategoryList.size > 1) {
                                mCategoryList.sortByDescending {
                                    it.sum_amount.toFloat()
                                }
                            }
                            mCategoryRecordAdapter.setData(mCategoryList)
                        } else {
                            mDataBinding.clNoData.setVisible(true)
                            mDataBinding.rvCategoryRecord.setVisible(false)
                        }
                    }
                }
            }
            "getManyPeopleBooks" -> {
                // This class requests this reply only from the getBooks branch, right after that
                // branch clears and refills the list. Each group's books are appended, tagged with
                // the group's name, and marked if they match mBookID.
                val data = (json as ManyPeopleBooksResponse).data
                if (data != null) {
                    for (i in data.account_group_list){
                        mAccountBookList.addAll(i.group_account_books)
                        for (i2 in i.group_account_books){
                            i2.group_name = i.group_name
                            i2.isSelect = i2.account_book_id == mBookID
                            if (i2.account_book_id == mBookID){
                                mDataBinding.tvBooks.text = i2.account_book_name
                            }
                        }
                    }
                    // The popup is created once; later replies only hand it the rebuilt list.
                    // Choosing a book shows its name, switches mBookID, drops the cell selection
                    // and reloads the statistics for the current period.
                    if (mBooksNamePopupWindow==null){
                        mBooksNamePopupWindow = BooksNamePopupWindow(mContext).apply {
                            iBooksNamePopupWindow = object : BooksNamePopupWindow.IBooksNamePopupWindow{
                                @SuppressLint("SetTextI18n")
                                override fun switchBook(data: BooksResponse.BooksDataDTO.AccountBookListDTO) {
                                    mDataBinding.tvBooks.text = data.account_book_name
                                    mBookID = data.account_book_id
                                    mOldIndexItem = -1
                                    getStatistic()
                                }
                            }
                        }
                    }
                    mBooksNamePopupWindow?.setBooks(mAccountBookList)
                }
            }
        }
    }

    override fun error(json: BaseResponse) {
        super.error(json)
        // Every failed reply stops the pull-to-refresh spinner.
        mDataBinding.refreshLayout.finishRefresh()
    }

    @SuppressLint("SetTextI18n")
    private fun getPayIncome(data: List<StatisticalResponse.StatisticalDTO.DateListDTO>) {
        // Sums every row's sum_out and sum_in as floats, labels the totals for the current unit,
        // and shows income, expense and their difference through keepTwoDecimals and zeroStr. For
        // example, sum_in values 10 and 2.5 with sum_out 20 give income 12.5, expense 20 and
        // balance -7.5 before formatting.
        var payNum = 0f
        var incomeNum = 0f
        for (i in data) {
            payNum += i.sum_out.toFloat()
            incomeNum += i.sum_in.toFloat()
        }
        when (mUnit) {
            0 -> {
                // The week label uses the week of the first returned day, not mWeek. Because of
                // this data[0] access, callers pass only non-empty lists.
                val weekOfYear = getWeekOfYear(data[0].create_date)
                mDataBinding.tvIncomeDateUnit.text = "$weekOfYear" + "周收入"
                mDataBinding.tvPayDateUnit.text = "$weekOfYear" + "周支出"
                mDataBinding.tvSurplusDateUnit.text = "$weekOfYear" + "周结余"
            }
            1 -> {
                // mMonth is shown as stored, so the label reads 3月 after initView but 03月 after
                // the month picker.
                mDataBinding.tvIncomeDateUnit.text = "$mMonth" + "月收入"
                mDataBinding.tvPayDateUnit.text = "$mMonth" + "月支出"
                mDataBinding.tvSurplusDateUnit.text = "$mMonth" + "月结余"
            }
            2 -> {
                mDataBinding.tvIncomeDateUnit.text = "$mYear" + "年收入"
                mDataBinding.tvPayDateUnit.text = "$mYear" + "年支出"
                mDataBinding.tvSurplusDateUnit.text = "$mYear" + "年结余"
            }
        }
        mDataBinding.tvIncomeNum.text = keepTwoDecimals(incomeNum.toString()).zeroStr()
        mDataBinding.tvPayNum.text = keepTwoDecimals((payNum).toString()).zeroStr()
        mDataBinding.tvSurplusNum.text = keepTwoDecimals((incomeNum-payNum).toString()).zeroStr()
    }

    /**
     * 获取日期是这周的第几天
     */
    private fun getDayWeek(dateTime: String): Int {
        // Parses yyyy-MM-dd in the default locale, and parse throws ParseException on a string it
        // cannot read. A null date would leave cal at the current time.
        val cal = Calendar.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateTime)
        date?.time?.let { Date(it) }?.let { cal.time = it }
        // Returns Calendar.DAY_OF_WEEK: 1 for Sunday through 7 for Saturday.
        return cal[Calendar.DAY_OF_WEEK]
    }

    /**
     * 周选择器
     */
    private lateinit var mWeekPvCustomLunar: TimePickerView
    /**
     * Picking any day stores that day's week number, year and month, then reloads.
     */
    private fun initWeekLunarPicker() {
        var selectedDate: Calendar
        val c = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH) + 1
        //设置系统时间
        selectedDate = Calendar.getInstance()
        //设置起始时间  xxxx年xx月xx日
        val startDate = Calendar.getInstance()
        // Calendar.set takes a 0-based month, so passing the 1-based current month sets the start
        // to day 23 of the following month, five years back. For example, Calendar.MONTH 2 gives
        // month 3, and the start becomes April 23. The end is December 28, five years ahead.
        startDate[year - 5, month] = 23
        //设置结束时间   xxxx年xx月xx日
        val endDate = Calendar.getInstance()
        endDate[year + 5, 11] = 28
        mWeekPvCustomLunar =
            TimePickerBuilder(mContext, OnTimeSelectListener { date: Date?, _: View? ->
                val str = SimpleDateFormat("yyyy-MM-dd").format(date)
                // The week comes from the full yyyy-MM-dd string, and year and month from its
                // first two parts, so from here on mMonth is zero-padded.
                mWeek = getWeekOfYear(str).toString()
                val split = str.split("-")
                mYear = split[0]
                mMonth = split[1]
                getStatistic()
            }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.detail_popupwindow_calendar, CustomListener { v ->
                    val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnDateSure.setOnClickListener {
                        // returnData hands the wheel's date to the select listener above, which
                        // updates the fields and reloads; dismiss then closes the picker.
                        mWeekPvCustomLunar.returnData()
                        mWeekPvCustomLunar.dismiss()
                    }
                    tvCancel.setOnClickListener { mWeekPvCustomLunar.dismiss() }
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build()
    }

    /**
     * 月选择器
     */
    private lateinit var mMonthPvCustomLunar: TimePickerView
    /**
     * Uses the same range and layout as the week picker but only year and month wheels. Picking
     * sets mYear and mMonth and leaves mWeek unchanged.
     */
    private fun initMonthLunarPicker() {
        var selectedDate: Calendar
        val c = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH) + 1
        //设置系统时间
        selectedDate = Calendar.getInstance()
        //设置起始时间  xxxx年xx月xx日
        val startDate = Calendar.getInstance()
        startDate[year - 5, month] = 23
        //设置结束时间   xxxx年xx月xx日
        val endDate = Calendar.getInstance()
        endDate[year + 5, 11] = 28
        mMonthPvCustomLunar =
            TimePickerBuilder(mContext, OnTimeSelectListener { date: Date?, _: View? ->
                val str = SimpleDateFormat("yyyy-MM-dd").format(date)
                val split = str.split("-")
                mYear = split[0]
                mMonth = split[1]
                getStatistic()
            }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.detail_popupwindow_calendar, CustomListener { v ->
                    val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnDateSure.setOnClickListener {
                        mMonthPvCustomLunar.returnData()
                        mMonthPvCustomLunar.dismiss()
                    }
                    tvCancel.setOnClickListener { mMonthPvCustomLunar.dismiss() }
                })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build()
    }

    /**
     * 年选择器
     */
    private lateinit var mYearPvCustomLunar: TimePickerView
    /**
     * Has a year wheel only. Picking changes only mYear, so month and week keep their old values
     * for later unit switches.
     */
    private fun initYearLunarPicker() {
        var selectedDate: Calendar
        val c = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH) + 1
        //设置系统时间
        selectedDate = Calendar.getInstance()
        //设置起始时间  xxxx年xx月xx日
        val startDate = Calendar.getInstance()
        startDate[year - 5, month] = 23
        //设置结束时间   xxxx年xx月xx日
        val endDate = Calendar.getInstance()
        endDate[year + 5, 11] = 28
        mYearPvCustomLunar =
            TimePickerBuilder(mContext, OnTimeSelectListener { date: Date?, _: View? ->
                val str = SimpleDateFormat("yyyy-MM-dd").format(date)
                val split = str.split("-")
                mYear = split[0]
                getStatistic()
            }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.detail_popupwindow_calendar, CustomListener { v ->
                    val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnDateSure.setOnClickListener {
                        mYearPvCustomLunar.returnData()
                        mYearPvCustomLunar.dismiss()
                    }
                    tvCancel.setOnClickListener { mYearPvCustomLunar.dismiss() }
                })
                .setType(booleanArrayOf(true, false, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // After login, both the book list and the statistics are reloaded for the current book and
        // period.
        mModel.getBooks()
        getStatistic()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBooksEvent(deleteBooksEvent: DeleteBooksEvent) {
        // After a book is deleted, the selection falls back to book 1 and the list is reloaded so
        // the highlight and name follow it, and the statistics so the figures do.
        mBookID = 1
        mModel.getBooks()
        getStatistic()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBillEvent(editBillEvent: EditBillEvent) {
        // Edits, new records and deleted bills (handled below) change the figures but not the
        // books, so only the statistics are reloaded.
        getStatistic()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyBooksEvent(modifyBooksEvent: ModifyBooksEvent) {
        // Renaming or adding a book changes only the list and its names, so only the books are
        // reloaded; the statistics stay as they are.
        mModel.getBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookEvent(addBookEvent: AddBookEvent) {
        mModel.getBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordingDataEvent(recordingDataEvent: RecordingDataEvent) {
        getStatistic()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBillEvent(deleteBillEvent: DeleteBillEvent) {
        getStatistic()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateSelectionEvent(dateSelectionEvent: DateSelectionEvent) {
        // Type 2 sets week, year and month; type 3 sets year and month; type 4 sets the year. Each
        // then reloads with the current mUnit, which this handler never changes. Other types are
        // ignored.
        when(dateSelectionEvent.type){
            2 -> {
                mWeek = dateSelectionEvent.week
                mYear = dateSelectionEvent.year
                mMonth = dateSelectionEvent.month
                getStatistic()
            }
            3 -> {
                mYear = dateSelectionEvent.year
                mMonth = dateSelectionEvent.month
                getStatistic()
            }
            4 -> {
                mYear = dateSelectionEvent.year
                getStatistic()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the fragment's static navigation flag and unregisters from EventBus, matching the
        // register call in initView.
        WelfareStatisticalFragment.sWelfareStatisticalFragment.isNavigationViewInit = false
        EventBus.getDefault().unregister(this)
    }
}
