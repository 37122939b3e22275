/*
 * Runs the statistics screen: it keeps the chosen book, period (year, month, week), date unit and
 * income flag, asks StatisticalModel for figures, and turns each response into a calendar grid,
 * summary totals and a category list. Each period change from the unit popup, book popup, date
 * pickers or income switch updates that state and calls getStatistic; the answer comes back in
 * success under "getStatistic". Tapping a grid cell instead narrows the request to one day, or to
 * one month in the year unit, and sets isDay, so the next response refreshes only the category
 * list and leaves the grid as it is. Books load in two chained steps, personal then group, and the
 * book popup exists only after both. initView must run before anything else, because it builds the
 * adapters, popups and pickers that the other methods read.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailActivityStatisticalBinding
import com.tool.jizhang.detail.adapter.CategoryRecordAdapter
import com.tool.jizhang.detail.adapter.StatisticalAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.api.bean.StatisticalResponse
import com.tool.jizhang.detail.mvvm.model.StatisticalModel
import com.tool.jizhang.detail.ui.CategoryDetailActivity
import com.tool.jizhang.detail.widget.BooksNamePopupWindow
import com.tool.jizhang.detail.widget.DateUnitPopupWindow
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.utils.getWeekOfYear
import com.tool.jizhang.utils.keepTwoDecimals
import com.tool.jizhang.utils.setVisible
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow
import com.tool.jizhang.utils.zeroStr
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Views are reached through mDataBinding with !!, so each method assumes the binding is already
 * set.
 */
class StatisticalViewModel : BaseViewModel<DetailActivityStatisticalBinding>(){
    /**
     * success dispatches on the same names as the calls made on this model: getBooks, getStatistic
     * and getManyPeopleBooks.
     */
    private val mModel = StatisticalModel(this)
    /**
     * -1 means no book; initView then makes no first statistics request. It is taken from
     * DetailViewModel.sBookID and later replaced by the book popup.
     */
    private var mBookID = -1
    /**
     * Year, month and week are sent as strings, and getStatistic passes "" for any part the unit
     * leaves out.
     */
    private var mYear = ""
    /**
     * initView stores the month unpadded ("3"), while the pickers and a tapped day cell store it
     * as split from "yyyy-MM-dd" ("03").
     */
    private var mMonth = ""
    private var mWeek = ""
    /**
     * Day part of the tapped cell's date, sent only while isDay holds in the week or month unit.
     */
    private var mStatisticalDay = ""
    /**
     * create_month of the tapped cell in the year unit, passed to the detail screen as its month.
     */
    private var mStatisticalMonth = ""
    /**
     * Sent with every statistics request and detail intent; only setIncome changes it.
     */
    private var mIsIncome = 1
    private var mPage = 1
    private val mBillList: MutableList<GetBillResponse.GetBillDataDTO.BillListDTO> = ArrayList()
    /**
     * Grid rows as handed to the adapter, including the seven weekday headers and the leading
     * blanks, so positions in it match mOldIndexItem.
     */
    private val mDateList: MutableList<StatisticalResponse.StatisticalDTO.DateListDTO> = ArrayList()
    /**
     * Reused for every category response: cleared, refilled and sorted before being set on the
     * adapter.
     */
    private val mCategoryList: MutableList<StatisticalResponse.StatisticalDTO.CategoryListDTO> = ArrayList()
    /**
     * Personal books first, then group books appended in the group response; the whole list goes
     * to the book popup.
     */
    private val mAccountBookList: MutableList<BooksResponse.BooksDataDTO.AccountBookListDTO> = ArrayList()
    private lateinit var mDateUnitPopupWindow: DateUnitPopupWindow
    private lateinit var mBooksNamePopupWindow: BooksNamePopupWindow
    private var mUnit = 1//0按周 1按月 2按年
    /**
     * Adapter position of the selected grid cell. It counts the seven weekday headers and the
     * leading blanks, and is -1 when nothing is selected. It is cleared whenever the grid is about
     * to be rebuilt for another period, unit, income flag or book.
     */
    private var mOldIndexItem = -1
    private lateinit var mCategoryRecordAdapter: CategoryRecordAdapter
    private lateinit var mStatisticalAdapter: StatisticalAdapter
    lateinit var mWeekPvCustomLunar : TimePickerView
    lateinit var mMonthPvCustomLunar : TimePickerView
    lateinit var mYearPvCustomLunar : TimePickerView
    /**
     * True after a cell tap has narrowed the request; the next statistics response then touches
     * only the category list. getStatistic sets it back to false.
     */
    private var isDay = false


    /**
     * Builds the three pickers first, requests the books, then reads the book id, so the books
     * response compares against whatever mBookID holds when it is handled.
     */
    fun initView(){
        initWeekLunarPicker()
        initMonthLunarPicker()
        initYearLunarPicker()
        mModel.getBooks()
        mBookID = DetailViewModel.sBookID
        mDateUnitPopupWindow = DateUnitPopupWindow(mContext)
        // A new unit clears the selection and reloads; year, month and week are kept, so switching
        // to weeks reuses the mWeek set at start or by the week picker.
        mDateUnitPopupWindow.iDateUnitPopupWindow = object : DateUnitPopupWindow.IDateUnitPopupWindow{
            override fun switchDateUnit(i: Int) {
                mUnit = i
                mOldIndexItem = -1
                getStatistic()
            }
        }

        // Vertical scrolling is turned off for the category list, as it is for the calendar grid
        // below.
        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mCategoryRecordAdapter = CategoryRecordAdapter(mContext)
        mDataBinding?.rvCategoryRecord!!.layoutManager = linearLayoutManager
        mDataBinding?.rvCategoryRecord!!.adapter = mCategoryRecordAdapter
        mCategoryRecordAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<StatisticalResponse.StatisticalDTO.CategoryListDTO>{
            override fun onItemClick(item: StatisticalResponse.StatisticalDTO.CategoryListDTO, position: Int) {
                // After a cell tap the detail screen gets that single day, or in the year unit the
                // tapped month with no day; the week is always empty here.
                if (isDay) {
                        val intent = Intent(mContext, CategoryDetailActivity::class.java)
                        intent.putExtra("DETAIL_YEAR", mYear)
                        intent.putExtra("DETAIL_WEEK", "")
                        if (mUnit == 2){
                            intent.putExtra("DETAIL_MONTH", mStatisticalMonth)
                            intent.putExtra("DETAIL_DAY", "")
                        }else{
                            intent.putExtra("DETAIL_MONTH", mMonth)
                            intent.putExtra("DETAIL_DAY", mStatisticalDay)
                        }
                        intent.putExtra("DETAIL_BOOK_ID", mBookID)
                        intent.putExtra("DETAIL_IS_INCOME", mIsIncome)
                        intent.putExtra("DETAIL_CATEGORY_ID", item.category_id)
                        mContext.startActivity(intent)
                } else {
                        // With no tapped cell the detail screen gets the whole period: the week
                        // unit sends month and week, the month unit the month only, the year unit
                        // just the year.
                        val intent = Intent(mContext, CategoryDetailActivity::class.java)
                        intent.putExtra("DETAIL_YEAR", mYear)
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

        // Seven columns, so the seven headers fill the first row and every later row runs Monday
        // to Sunday.
        val gridLayoutManager: GridLayoutManager = object : GridLayoutManager(mContext, 7) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mStatisticalAdapter = StatisticalAdapter(mContext)
        mDataBinding?.rvCalendar!!.layoutManager = gridLayoutManager
        mDataBinding?.rvCalendar!!.adapter = mStatisticalAdapter
        mStatisticalAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<StatisticalResponse.StatisticalDTO.DateListDTO>{
            override fun onItemClick(item: StatisticalResponse.StatisticalDTO.DateListDTO, position: Int){
                // Tapping the already selected cell does nothing, so no repeat request is made.
                if (item.isSelect) return
                if (mUnit == 2) {
                    // Year-unit cells come from month_list and carry create_month; a cell without
                    // one stops here.
                    val date = item.create_month
                    if (date.isNullOrEmpty()) return
                    // isDataEmpty moves the highlight even when it returns true, so an empty month
                    // is still shown as selected while the no-data panel replaces the category
                    // list.
                    if (isDataEmpty(item, position)) return
                    if (item.sum_in.toFloat() + item.sum_out.toFloat() == 0f) {
                        setVisible(mDataBinding?.clNoData!!, true)
                        setVisible(mDataBinding?.rvCategoryRecord!!, false)
                        return
                    }
                    // isDay is set before the request so that its response updates only the
                    // category list.
                    isDay = true
                    mStatisticalMonth = item.create_month
                    mModel.getStatistic(mYear, item.create_month, "", "", mBookID, mIsIncome)
                } else {
                    val date = item.create_date
                    // Cells with no date stop here; the headers and blanks built in success never
                    // set create_date.
                    if (date.isNullOrEmpty()) return
                    if (isDataEmpty(item, position)) return
                    // Splits "yyyy-MM-dd"; the month part overwrites mMonth, so in the week unit a
                    // tapped day from the neighbouring month also changes the month sent by later
                    // period requests.
                    val strings = date.split("-").toTypedArray()
                    isDay = true
                    mMonth = strings[1]
                    mStatisticalDay = strings[2]
                    mModel.getStatistic(mYear, mMonth, "", mStatisticalDay, mBookID, mIsIncome)
                }
            }
        })

        // Only with a known book is the first period loaded; it starts on the current month in the
        // month unit.
        if (mBookID != -1) {
            val instance: Calendar = Calendar.getInstance()
            mYear = instance.get(Calendar.YEAR).toString()
            mMonth = (instance.get(Calendar.MONTH) + 1).toString()
            // Zero padding is only used for the displayed date
            val month = if (mMonth.length < 2) "0$mMonth" else mMonth
            mDataBinding?.tvCalendarDate!!.text = mYear + "年" + month + "月"
            // Posted to the view's queue instead of shown inside initView; the popup is dismissed
            // when a statistics response arrives.
            mDataBinding?.tvCalendarDate!!.post {
                LoadProgressPopupWindow.Companion.getPopupWindow()?.showAsDropDown(mDataBinding?.tvCalendarDate!!.rootView)
            }
            getStatistic()
            // Set after the first request, which is in the month unit and sends no week, so it is
            // only needed once the user switches to weeks.
            mWeek = getWeekOfYear(today).toString()
        }
    }

    /**
     * Moves the highlight from mOldIndexItem to position, notifying both cells, then reports
     * whether the cell has neither income nor spending and, if so, shows the no-data panel. sum_in
     * 0 with sum_out 0 gives true and the caller stops before any request; sum_in 0 with sum_out
     * 12.5 gives false and the caller goes on.
     */
    fun isDataEmpty(item: StatisticalResponse.StatisticalDTO.DateListDTO, position: Int) : Boolean{
        var isEmpty = false
        if (mOldIndexItem !=  -1) {
            mStatisticalAdapter.dataList.get(mOldIndexItem).isSelect = false
            mStatisticalAdapter.notifyItemChanged(mOldIndexItem)
        }
        mOldIndexItem = position
        item.isSelect = true
        mStatisticalAdapter.notifyItemChanged(position)
        if (item.sum_in.toFloat() + item.sum_out.toFloat() == 0f) {
            setVisible(mDataBinding?.clNoData!!, true)
            setVisible(mDataBinding?.rvCategoryRecord!!, false)
            isEmpty = true
        }
        return isEmpty
    }

    /**
     * Requests the whole current period and clears isDay so the response rebuilds the grid, and
     * with it the selected position. The week unit sends year, month and week; the month unit
     * sends year and month; the year unit sends the year only.
     */
    fun getStatistic(){
        isDay = false
        mOldIndexItem = -1
        // Any mUnit other than 0, 1 or 2 sends no request.
        when(mUnit){
            0 -> {
                mDataBinding?.tvDateUnit!!.text = "周"
                mModel.getStatistic(mYear, mMonth, mWeek, "", mBookID, mIsIncome)
            }
            1 -> {
                mDataBinding?.tvDateUnit!!.text = "月"
                mModel.getStatistic(mYear, mMonth, "", "", mBookID, mIsIncome)
            }
            2 -> {
                mDataBinding?.tvDateUnit!!.text = "年"
                mModel.getStatistic(mYear, "", "", "", mBookID, mIsIncome)
            }
        }
    }

    /**
     * Current date as "yyyy-MM-dd" in the default locale; only used to seed mWeek in initView.
     */
    private val today: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            return sdf.format(Date(System.currentTimeMillis()))
        }

    /**
     * Reloads the same period with the new flag; the grid is rebuilt, so any tapped day is
     * dropped.
     */
    fun setIncome(isIncome: Int){
        mOldIndexItem = -1
        mIsIncome = isIncome
        getStatistic()
    }

    fun showDateUnitPopupWindow(){
        // Drops down under the calendar header, as the book popup does.
        mDateUnitPopupWindow.showAsDropDown(mDataBinding!!.linCalendar)
    }

    /**
     * The popup is created only in the "getManyPeopleBooks" response. That request is made only
     * when personal books were found, and the call is skipped until the popup has been built.
     */
    fun showBooksNamePopupWindow(){
        if (mAccountBookList.size > 0 && this::mBooksNamePopupWindow.isInitialized) {
            mBooksNamePopupWindow.showAsDropDown(mDataBinding!!.linCalendar)
        }
    }

    /**
     * Base handling runs first, then the response is routed by its request name.
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when(json.responseName){
            "getBooks" -> {
                val data = (json as BooksResponse).data
                // The group-books request is chained only from here, so without personal books the
                // book popup is never built.
                if (data?.account_book_list != null && data.account_book_list.isNotEmpty()) {
                    // Appended, not replaced; initView requests the books once.
                    mAccountBookList.addAll(data.account_book_list)
                    for (accountBookListDTO in mAccountBookList) {
                        // Only the book whose id equals mBookID is marked selected, and its name
                        // becomes the book label.
                        accountBookListDTO.isSelect =
                            accountBookListDTO.account_book_id == mBookID
                        if (accountBookListDTO.account_book_id == mBookID) {
                            mDataBinding?.tvBooks!!.text = accountBookListDTO.account_book_name
                        }
                    }
                    mModel.getManyPeopleBooks()
                }
            }
            "getStatistic" -> {
                // Dismissed on every statistics response, whether a tap, a reload or the first
                // load produced it.
                LoadProgressPopupWindow.Companion.getPopupWindow()?.dismiss()
                val data = (json as StatisticalResponse).data
                if (data != null){
                    if (isDay) {
                        // Day or single-month response: only the category list changes; grid and
                        // totals keep the whole period.
                        if (!data.category_list.isNullOrEmpty()) {
                            setVisible(mDataBinding?.clNoData!!, false)
                            setVisible(mDataBinding?.rvCategoryRecord!!, true)
                            mCategoryList.clear()
                            mCategoryList.addAll(data.category_list!!)
                            if (mCategoryList.size > 1) {
                                // Largest amount first, parsed as float: amounts 30.5, 120 and 8
                                // end up as 120, 30.5, 8.
                                mCategoryList.sortByDescending { it.sum_amount.toFloat() }
                            }
                            mCategoryRecordAdapter.setData(mCategoryList)
                        } else {
                            setVisible(mDataBinding?.clNoData!!, true)
                            setVisible(mDataBinding?.rvCategoryRecord!!, false)
                        }
                    }else{
                        when(mUnit) {
                            0, 1 -> {
                                // isMonth false tells the adapter these cells are days.
                                mStatisticalAdapter.isMonth = false
                                mDateList.clear()
                                if (!data.date_list.isNullOrEmpty()) {
                                    if (mUnit == 0) {
                                        // substring(5) drops the "yyyy-" prefix, so the title
                                        // reads first "MM-dd" 至 last "MM-dd" of the week.
                                        val beginDate =
                                            data.date_list!![0].create_date.substring(5)
                                        val endDate =
                                            data.date_list!![data.date_list!!.size - 1].create_date.substring(
                                                5
                                            )
                                        mDataBinding?.tvCalendarDate!!.text =
                                            "$beginDate" + "至" + endDate
                                    } else {
                                        // "yyyy-MM" of the first date becomes "yyyy年MM月".
                                        val date =
                                            data.date_list!![0].create_date.substring(0, 7)
                                                .replace("-", "年") + "月"
                                        mDataBinding?.tvCalendarDate!!.text = date
                                    }
                                    // Totals are taken from the server entries only, before
                                    // headers and blanks are added.
                                    getPayIncome(data.date_list!!.toMutableList())
                                    // Seven weekday headers, Monday first, take grid positions 0
                                    // to 6.
                                    var dateListDTO =
                                        StatisticalResponse.StatisticalDTO.DateListDTO()
                                    dateListDTO.sevenDay = "一"
                                    mDateList.add(dateListDTO)
                                    dateListDTO = StatisticalResponse.StatisticalDTO.DateListDTO()
                                    dateListDTO.sevenDay = "二"
                                    mDateList.add(dateListDTO)
                                    dateListDTO = StatisticalResponse.StatisticalDTO.DateListDTO()
                                    dateListDTO.sevenDay = "三"
                                    mDateList.add(dateListDTO)
                                    dateListDTO = StatisticalResponse.StatisticalDTO.DateListDTO()
                                    dateListDTO.sevenDay = "四"
                                    mDateList.add(dateListDTO)
                                    dateListDTO = StatisticalResponse.StatisticalDTO.DateListDTO()
                                    dateListDTO.sevenDay = "五"
                                    mDateList.add(dateListDTO)
                                    dateListDTO = StatisticalResponse.StatisticalDTO.DateListDTO()
                                    dateListDTO.sevenDay = "六"
                                    mDateList.add(dateListDTO)
                                    dateListDTO = StatisticalResponse.StatisticalDTO.DateListDTO()
                                    dateListDTO.sevenDay = "日"
                                    mDateList.add(dateListDTO)
                                    // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7; week
                                    // counts Monday as 1 through Sunday as 7. That many blanks are
                                    // added and then the last one is removed. A Wednesday start
                                    // (week 3) leaves two blanks and puts the first date under 三;
                                    // a Monday start leaves none, a Sunday start six.
                                    val week = (getDayWeek(data.date_list!![0].create_date) + 5) % 7 + 1
                                    if (week != 0) {
                                        for (i in 0 until week) {
                                            dateListDTO =
                                                StatisticalResponse.StatisticalDTO.DateListDTO()
                                            dateListDTO.isEmpty = true
                                            mDateList.add(dateListDTO)
                                        }
                                        mDateList.removeAt(mDateList.size - 1)
                                    }
                                    // Dates follow the blanks, so a week or month starting on
                                    // Wednesday puts its first date at position 9.
                                    mDateList.addAll(data.date_list!!)
                                    mStatisticalAdapter.setData(mDateList)
                                }
                            }
                            else -> {
                                // Year unit: one cell per month from month_list, with no headers
                                // or blanks, so positions start at 0.
                                mStatisticalAdapter.isMonth = true
                                mDateList.clear()
                                if (!data.month_list.isNullOrEmpty()) {
                                    getPayIncome(data.month_list!!.toMutableList())
                                    mDataBinding?.tvCalendarDate!!.text = "$mYear" + "年"
                                    mDateList.addAll(data.month_list!!)
                                    mStatisticalAdapter.setData(mDateList)
                                }
                            }
                        }
                        // Whole-period category list, sorted the same way as after a tap.
                        if (!data.category_list.isNullOrEmpty()) {
                            setVisible(mDataBinding?.clNoData!!, false)
                            setVisible(mDataBinding?.rvCategoryRecord!!, true)
                            mCategoryList.clear()
                            mCategoryList.addAll(data.category_list!!)
                            if (mCategoryList.size > 1) {
                                mCategoryList.sortByDescending { it.sum_amount.toFloat() }
                            }
                            mCategoryRecordAdapter.setData(mCategoryList)
                        } else {
                            setVisible(mDataBinding?.clNoData!!, true)
                            setVisible(mDataBinding?.rvCategoryRecord!!, false)
                        }
                    }
                }
            }

            "getManyPeopleBooks" -> {
                val data = (json as ManyPeopleBooksResponse).data
                if (data != null){
                    for (groupAccountListDTO in data.account_group_list){
                        // The group's books join the shared list first; they are the same objects,
                        // so the group name and selection set below also show in that list.
                        mAccountBookList.addAll(groupAccountListDTO.group_account_books)
                        for (groupAccountBooksDTO in groupAccountListDTO.group_account_books){
                            groupAccountBooksDTO.group_name = groupAccountListDTO.group_name
                            groupAccountBooksDTO.isSelect = groupAccountBooksDTO.account_book_id == mBookID
                            if (groupAccountBooksDTO.account_book_id == mBookID){
                                mDataBinding?.tvBooks!!.text = groupAccountBooksDTO.account_book_name
                            }
                        }
                    }
                    // Built only here, after both book lists are in; showBooksNamePopupWindow
                    // checks isInitialized before using it.
                    mBooksNamePopupWindow = BooksNamePopupWindow(mContext)
                    mBooksNamePopupWindow.iBooksNamePopupWindow = object : BooksNamePopupWindow.IBooksNamePopupWindow{
                        // A chosen book replaces the label and id, then reloads the same period
                        // and unit for that book.
                        override fun switchBook(data: BooksResponse.BooksDataDTO.AccountBookListDTO) {
                            mDataBinding?.tvBooks!!.text = data.account_book_name
                            mBookID = data.account_book_id
                            mOldIndexItem = -1
                            getStatistic()
                        }
                    }
                    mBooksNamePopupWindow.setBooks(mAccountBookList)
                }
            }
        }
    }

    /**
     * Sums sum_out into pay and sum_in into income over the server entries, labels the three
     * figures by unit and shows income, pay and income minus pay. Entries with income 100 and 0
     * and spending 20 and 35.5 give income 100, pay 55.5 and a surplus of 44.5 before
     * keepTwoDecimals and zeroStr format them. Callers pass only non-empty lists, so dateList[0]
     * exists.
     */
    private fun getPayIncome(dateList: MutableList<StatisticalResponse.StatisticalDTO.DateListDTO>) {
        var pay = 0f
        var income = 0f
        for (dto in dateList) {
            pay += dto.sum_out.toFloat()
            income += dto.sum_in.toFloat()
        }
        when(mUnit){
            0 -> {
                // The week label comes from the first date in the response, not from mWeek.
                val weekOfYear = getWeekOfYear(dateList[0].create_date)
                mDataBinding?.tvIncomeDateUnit!!.text = "$weekOfYear" + "周收入"
                mDataBinding?.tvPayDateUnit!!.text = "$weekOfYear" + "周支出"
                mDataBinding?.tvSurplusDateUnit!!.text = "$weekOfYear" + "周结余"
            }
            1 -> {
                // Uses mMonth as stored, so it reads "3" after initView and "03" after a picker.
                mDataBinding?.tvIncomeDateUnit!!.text = "$mMonth" + "月收入"
                mDataBinding?.tvPayDateUnit!!.text = "$mMonth" + "月支出"
                mDataBinding?.tvSurplusDateUnit!!.text = "$mMonth" + "月结余"
            }
            2 -> {
                mDataBinding?.tvIncomeDateUnit!!.text = "$mYear" + "年收入"
                mDataBinding?.tvPayDateUnit!!.text = "$mYear" + "年支出"
                mDataBinding?.tvSurplusDateUnit!!.text = "$mYear" + "年结余"
            }
        }
        mDataBinding?.tvIncomeNum!!.text = zeroStr(keepTwoDecimals(java.lang.String.valueOf(income)))
        mDataBinding?.tvPayNum!!.text = zeroStr(keepTwoDecimals(java.lang.String.valueOf(pay)))
        mDataBinding?.tvSurplusNum!!.text = zeroStr(keepTwoDecimals(java.lang.String.valueOf(income - pay)))
    }

    //第一个大于第二个
    private fun isDateOneBigger(str1: String, str2: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val dt1 = format.parse(str1)
        val dt2 = format.parse(str2)
        return dt1.time > dt2.time
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for a "yyyy-MM-dd" string, 1 for Sunday through 7 for Saturday;
     * a string that does not parse throws ParseException.
     */
    private fun getDayWeek(dateTime: String): Int {
        val instance = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
        val date = simpleDateFormat.parse(dateTime)
        instance.time = Date(date.time)
        return instance[Calendar.DAY_OF_WEEK]
    }

    /**
     * Year, month and day wheels starting on today; choosing a day sets the week from that day
     * plus its year and month, then reloads.
     */
    private fun initWeekLunarPicker() {
        val selectedDate = Calendar.getInstance()
        val year = selectedDate.get(Calendar.YEAR)
        val month = selectedDate.get(Calendar.MONTH) + 1
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = year - 5
        // Calendar.MONTH counts from 0 while month counts from 1, so the range starts on the 23rd
        // of the month after the current one, five years back; lenient Calendar rolls 12 into
        // January.
        startDate[Calendar.MONTH] = month
        startDate[Calendar.DAY_OF_MONTH] = 23
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = year + 5
        // Month index 11 is December, so the range ends on December 28 five years ahead.
        endDate[Calendar.MONTH] = 11
        endDate[Calendar.DAY_OF_MONTH] = 28
        mWeekPvCustomLunar = TimePickerBuilder(
            mContext,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // Formatted with its zero padding, so the month part is stored as "03", not
                    // "3".
                    val dateStr = SimpleDateFormat("yyyy-MM-dd").format(date)
                    mWeek = getWeekOfYear(dateStr).toString()
                    val strings = dateStr.split("-").toTypedArray()
                    mYear = strings[0]
                    mMonth = strings[1]
                    getStatistic()
                }
            })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.detail_popupwindow_calendar) { v ->
                val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                // btnDateSure: returnData() hands the wheel's date to onTimeSelect, then the
                // picker closes. tvCancel only closes the picker.
                btnDateSure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mWeekPvCustomLunar.returnData()
                        mWeekPvCustomLunar.dismiss()
                    }
                })
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mWeekPvCustomLunar.dismiss()
                    }
                })
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false)
            .setDividerColor(Color.GRAY)
            .build()
    }

    /**
     * Year and month wheels with the same range as the week picker; choosing sets year and month
     * and reloads, leaving mWeek as it was.
     */
    private fun initMonthLunarPicker() {
        val selectedDate = Calendar.getInstance()
        val year = selectedDate.get(Calendar.YEAR)
        val month = selectedDate.get(Calendar.MONTH) + 1
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = year - 5
        startDate[Calendar.MONTH] = month
        startDate[Calendar.DAY_OF_MONTH] = 23
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = year + 5
        endDate[Calendar.MONTH] = 11
        endDate[Calendar.DAY_OF_MONTH] = 28
        mMonthPvCustomLunar = TimePickerBuilder(
            mContext,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    val dateStr = SimpleDateFormat("yyyy-MM-dd").format(date)
                    val strings = dateStr.split("-").toTypedArray()
                    mYear = strings[0]
                    mMonth = strings[1]
                    getStatistic()
                }
            })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.detail_popupwindow_calendar) { v ->
                val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                btnDateSure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mMonthPvCustomLunar.returnData()
                        mMonthPvCustomLunar.dismiss()
                    }
                })
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mMonthPvCustomLunar.dismiss()
                    }
                })
            }
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .isCenterLabel(false)
            .setDividerColor(Color.GRAY)
            .build()
    }

    /**
     * Year wheel only; choosing sets mYear and reloads, while month and week stay as they were and
     * the year unit does not send them.
     */
    private fun initYearLunarPicker() {
        val selectedDate = Calendar.getInstance()
        val year = selectedDate.get(Calendar.YEAR)
        val month = selectedDate.get(Calendar.MONTH) + 1
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = year - 5
        startDate[Calendar.MONTH] = month
        startDate[Calendar.DAY_OF_MONTH] = 23
        val endDate = Calendar.getInstance()
        endDate[Calendar.YEAR] = year + 5
        endDate[Calendar.MONTH] = 11
        endDate[Calendar.DAY_OF_MONTH] = 28
        mYearPvCustomLunar = TimePickerBuilder(
            mContext,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    val dateStr = SimpleDateFormat("yyyy-MM-dd").format(date)
                    mYear = dateStr.split("-").toTypedArray()[0]
                    getStatistic()
                }
            })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.detail_popupwindow_calendar) { v ->
                val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                btnDateSure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mYearPvCustomLunar.returnData()
                        mYearPvCustomLunar.dismiss()
                    }
                })
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mYearPvCustomLunar.dismiss()
                    }
                })
            }
            .setType(booleanArrayOf(true, false, false, false, false, false))
            .isCenterLabel(false)
            .setDividerColor(Color.GRAY)
            .build()
    }

    /**
     * Opens the picker for the current unit; any other unit opens none.
     */
    fun showPvCustomLunar(){
        when(mUnit){
            0 -> mWeekPvCustomLunar.show()
            1 -> mMonthPvCustomLunar.show()
            2 -> mYearPvCustomLunar.show()
        }
    }
}
