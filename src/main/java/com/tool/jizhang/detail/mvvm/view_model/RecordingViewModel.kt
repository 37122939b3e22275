/*
 * Runs the bill entry screen: it connects the binding's calculator, category grid, date picker,
 * payment-method popup and account-book popup, then turns the entered amount and chosen category
 * into a bill. getTabEntities must run first, because it hands views to the model, registers on
 * EventBus and creates the picker, popup, adapter and layout manager that later methods use
 * without checks. Category and book data arrive through success, keyed by responseName, which
 * appends to mPayList, mIncomeList and mAccountBookList and then re-selects any category chosen by
 * voice. recordingData saves to Room when no token is stored and otherwise calls the model's
 * addBill, whose reply posts RecordingDataEvent and finishes the activity; editBill cleans the
 * amount the same way and returns the edited values to the calling activity.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.CustomTabEntity
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.base.EDIT_RESULT_CODE
import com.tool.jizhang.databinding.DetailFragmentRecordingBinding
import com.tool.jizhang.detail.adapter.RecordingAdapter
import com.tool.jizhang.detail.api.bean.AddBillResponse
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.detail.api.bean.SignInResponse
import com.tool.jizhang.detail.bean.PayBean
import com.tool.jizhang.detail.bean.TabEntity
import com.tool.jizhang.detail.event.AddCategoryEvent
import com.tool.jizhang.detail.event.CalendarRecordingEvent
import com.tool.jizhang.detail.event.DeleteCategoryEvent
import com.tool.jizhang.detail.event.NotificationEvent
import com.tool.jizhang.detail.event.RecordingDataEvent
import com.tool.jizhang.detail.event.SignInEvent
import com.tool.jizhang.detail.mvvm.model.RecordingModel
import com.tool.jizhang.detail.room.RecordDatabase
import com.tool.jizhang.detail.room.RecordEntity
import com.tool.jizhang.detail.widget.BooksNamePopupWindow
import com.tool.jizhang.detail.widget.PayNamePopupWindow
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.setVisible
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 记账页面ViewModel
 */
class RecordingViewModel : BaseViewModel<DetailFragmentRecordingBinding>(){

    /**
     * The model receives this instance, so its network replies come back into success below.
     */
    private val mModel: RecordingModel = RecordingModel(this)

    /**
     * Index 0 is expense and index 1 is income; switchData and onNotificationEvent rely on this
     * order.
     */
    private val mTitles = arrayOf("支出","收入")
    /**
     * Built once and then reused, so a second getTabEntities call returns the same entries.
     */
    private var mTabEntities: ArrayList<CustomTabEntity>? = null
    private lateinit var mRecordingGridLayoutManager: GridLayoutManager
    private lateinit var mRecordingAdapter: RecordingAdapter

    /**
     * Receives each expense category reply in success, with a management entry appended after each
     * batch.
     */
    private val mPayList: ArrayList<GetUserCategoryResponse.UserCategory> by lazy { ArrayList() }  //支出类型数据集
    private val mIncomeList: ArrayList<GetUserCategoryResponse.UserCategory> by lazy { ArrayList() }  //收入类型数据集
    private val mAccountBookList: MutableList<BooksResponse.BooksDataDTO.AccountBookListDTO> by lazy { ArrayList() }  //我的账本集合
    /**
     * -1 means nothing is highlighted; the index refers to whichever list the adapter shows, so
     * switchData resets it.
     */
    private var mOldIndexItem = -1 //上一个点击的item角标
    /**
     * Must be non-null before recordingData will save anything; switchData clears it on every tab
     * change.
     */
    private var mRecordingTypeBean : GetUserCategoryResponse.UserCategory? = null  //选择的记账item信息
    private var mIsIncome = "1"  //是否收入,1支出,2收入
    /**
     * Holds the cleaned amount after recordingData or editBill, and editBill's result intent sends
     * it back.
     */
    private var mSpendMoney = "0"  //选择的记账金额
    /**
     * -1 means no category is waiting to be selected; voiceBillContent sets it and
     * setSelectCategory consumes it.
     */
    private var mVoiceCategoryId = -1  //语音记录的消费类别
    /**
     * Starts from DetailViewModel.sBookID in getTabEntities and changes when a book is picked in
     * the books popup.
     */
    private var mBookID = -1  //传递的账本id
    /**
     * In voiceBillContent's mapping, id 1 shows the WeChat wallet icon and label, so that is the
     * default meaning here.
     */
    private var mPayID = 1  //支付方式
    /**
     * Kept as yyyy-MM-dd; getTabEntities fills it with today, and the picker or voiceBillContent
     * replaces it.
     */
    private var mDate = ""  //时间
    /**
     * Cleared by the first non-empty category reply, so only that reply asks for the other kind.
     */
    private var isFirst = true  //是否第一次进入,控制两次网络请求
    /**
     * Never cleared once set; it only chooses which analytics event a successful addBill records.
     */
    private var isVoice = false  //是否语音记账数据

    //日历控件
    private lateinit var mPvCustomLunar: TimePickerView

    //支付方式弹窗
    private lateinit var mPayNamePopupWindow: PayNamePopupWindow
    /**
     * Nullable because it is created only when the group-book reply arrives; until then
     * showBooksNamePopupWindow shows nothing.
     */
    private var mBooksNamePopupWindow: BooksNamePopupWindow? = null

    /**
     * Set by the host screen; while null, tapping the management item does nothing.
     */
    var controller: NavController?=null

    /**
     * Sets up the whole screen and returns the tab entries; it initializes the lateinit picker,
     * pay popup, adapter and layout manager, so every other public method depends on it having
     * run.
     */
    fun getTabEntities(): ArrayList<CustomTabEntity>{
        // The model writes calculator output into these views, so they must be set before
        // calculation or tvFinishStatus is called.
        mModel.tvCalculation = getMDataBinding().tvCalculation
        mModel.tvFinish = getMDataBinding().tvFinish
        mModel.mContext = getMContext()

        // Read once here; later book changes come only from the books popup.
        mBookID = DetailViewModel.sBookID
        EventBus.getDefault().register(this)
        initLunarPicker()

        //初始化支付方式选择弹窗
        mPayNamePopupWindow = PayNamePopupWindow(getMContext())
        // The popup reports the chosen method; the icon is picked by display name, and a name not
        // listed keeps the old icon while text and mPayID still update.
        mPayNamePopupWindow.iPayNamePopupWindow = object : PayNamePopupWindow.IPayNamePopupWindow{
            override fun switchPay(item: PayBean) {
                when(item.name){
                    "现金" -> getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_cash_icon)
                    "信用卡" -> getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_credit_card_icon)
                    "储蓄卡" -> getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_card_icon)
                    "支付宝" -> getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_alipay_icon)
                    "微信钱包" -> getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_wechat_icon)
                }
                getMDataBinding().tvPayType.text = item.name
                mPayID = item.id


            }
        }

        //初始化日期为日历当前时间
        val mCalendar = Calendar.getInstance()
        // Calendar months are zero-based, so 1 is added and single digits get a leading zero:
        // month index 2 becomes "3" and then "03"; day 5 becomes "05".
        var monthStr = (mCalendar.get(Calendar.MONTH)+1).toString()
        monthStr = if (monthStr.length < 2){
            "0$monthStr"
        }else{
            monthStr
        }
        var dateStr = mCalendar.get(Calendar.DAY_OF_MONTH).toString()
        dateStr = if (dateStr.length < 2){
            "0$dateStr"
        }else{
            dateStr
        }
        mDate = "${mCalendar.get(Calendar.YEAR)}-${monthStr}-${dateStr}"

        //初始化试图切换tab布局
        if (mTabEntities == null) {
            mTabEntities = ArrayList()
            for (i in mTitles.indices) {
                mTabEntities?.add(TabEntity(mTitles[i], R.mipmap.ic_launcher,  R.mipmap.ic_launcher))
            }
        }

        //初始化分类布局
        mRecordingGridLayoutManager = GridLayoutManager(getMContext(),4)
        mRecordingAdapter = RecordingAdapter(getMContext())
        // Starts on the expense list to match tab 0 and mIsIncome "1"; the list stays empty until
        // a category reply fills it.
        mRecordingAdapter.setData(mPayList)
        getMDataBinding().rvRecording.layoutManager = mRecordingGridLayoutManager
        getMDataBinding().rvRecording.adapter = mRecordingAdapter

        mRecordingAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<GetUserCategoryResponse.UserCategory>{
            override fun onItemClick(item: GetUserCategoryResponse.UserCategory, position: Int) {
                //管理项跳转到类目设置页面
                if (item.isManagement){
                    // The management entry opens category settings instead of being selected.
                    controller?.let { goCategorySettingFragment(it) }
                }else{
                    // Tapping the already highlighted item changes nothing, so it returns early.
                    if (item.isSelect){
                        return
                    }
                    getMDataBinding().clRecordingCalculation.setVisible(true)

                    //点击记账类别变换背景颜色
                    if (mOldIndexItem != -1){
                        mRecordingAdapter.getDataList()[mOldIndexItem].isSelect = false
                        mRecordingAdapter.notifyItemChanged(mOldIndexItem)
                    }
                    mOldIndexItem = position
                    item.isSelect = true
                    mRecordingAdapter.notifyItemChanged(position)
                    mRecordingTypeBean = item
                }
            }
        })

        //获取账本列表
        val mToken = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
        if (!mToken.isNullOrEmpty()){
            mModel.getBooks()
        }
        // Safe to force here because the list was created above if it was still null.
        return mTabEntities!!
    }

    //接受语音记账返回的各个记账信息
    fun voiceBillContent(voiceBillName: String, voiceBillCreateDate: String, voiceBillAmount: String, voiceBillIncome: Int,voiceCategoryId:Int,payWay:Int){
        isVoice = true
        mVoiceCategoryId = voiceCategoryId
        getMDataBinding().clRecordingCalculation.setVisible(true)

        //备注信息
        getMDataBinding().etRemarks.setText(voiceBillName)

        //金额
        getMDataBinding().tvCalculation.setText(voiceBillAmount)

        //账单日期
        getMDataBinding().tvDate.setText(voiceBillCreateDate.substring(5))
        mDate = voiceBillCreateDate

        //账单类型,收入和支出
        mIsIncome = "${voiceBillIncome}"

        //支付类型
        mPayID = payWay
        // Maps ids 1 to 5 to icon and label; any other id still sets mPayID but leaves the old
        // icon and label.
        when(payWay){
            1 -> {
                getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_wechat_icon)
                getMDataBinding().tvPayType.text = "微信钱包"

            }
            2 -> {
                getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_alipay_icon)
                getMDataBinding().tvPayType.text = "支付宝"


            }
            3 -> {
                getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_card_icon)
                getMDataBinding().tvPayType.text = "储蓄卡"


            }
            4 -> {
                getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_credit_card_icon)
                getMDataBinding().tvPayType.text = "信用卡"

            }
            5 -> {
                getMDataBinding().ivPayType.setImageResource(R.mipmap.detail_cash_icon)
                getMDataBinding().tvPayType.text = "现金"


            }
        }

        //设置支出、收入列表
        if (voiceBillIncome == 1){
            mRecordingAdapter.setData(mPayList)
        }else{
            mRecordingAdapter.setData(mIncomeList)
        }
    }

    /**
     * Requests categories for the current mIsIncome; the reply is handled in the "getUserCategory"
     * branch of success.
     */
    fun getUserCategory(){
        mModel.getUserCategory(mIsIncome)
    }

    /**
     * @Description 记录信息
     */
    fun recordingData(){
        // The calculator text may still hold an unfinished expression, which the steps below cut
        // down to its first number.
        mSpendMoney = getMDataBinding().tvCalculation.text.toString()  //每次进行记账，都要重新保存当前的记账金额


        //账本金额为0时，提示输入金额
        if (mSpendMoney == "0" || mSpendMoney == "." || mSpendMoney == "0.0" || mSpendMoney == "0.00"){
            ToastUtil.showShort(getMContext().getString(R.string.detail_enter_fee))
            return
        }

        if (mRecordingTypeBean != null){
            // Cleanup trace: "12-3" becomes "12" and "12.5+3" becomes "12.5"; only the part before
            // the first operator is kept.
            val mIndexNegtive = mSpendMoney.indexOf("-")
            if (mIndexNegtive!=-1){
                mSpendMoney = mSpendMoney.substring(0,mIndexNegtive)
            }
            val mIndexPlus = mSpendMoney.indexOf("+")
            if (mIndexPlus!=-1){
                mSpendMoney = mSpendMoney.substring(0,mIndexPlus)
            }
            val mIndex = mSpendMoney.indexOf(".")
            // A leading point gets a zero, ".5" giving "0.5", and a trailing point is dropped,
            // "8." giving "8"; a lone "." was already rejected above.
            if (mIndex == 0 && mSpendMoney.length>1){
                mSpendMoney = "0$mSpendMoney"
            }else if (mIndex != -1 && mIndex == mSpendMoney.length-1){
                mSpendMoney = mSpendMoney.substring(0,mIndex)
            }

            val mToken = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
            // With no stored token the bill is kept only in the local Room database and nothing is
            // sent to the server.
            if (mToken.isNullOrEmpty()){
                val mDao = RecordDatabase.recordDatabase?.recordDao()
                // The insert runs on the IO dispatcher so the database write happens off the main
                // thread.
                CoroutineScope(Dispatchers.IO).launch {
                    //将数据添加到数据库
                    val mRecordEntity = RecordEntity(mSpendMoney,mRecordingTypeBean!!.category_id,mIsIncome.toInt(),
                            mDate,getMDataBinding().etRemarks.text.toString(),mBookID,"http://static.example/static/img/account_book/s_account_book_1.png",mPayID,1,mRecordingTypeBean?.name?:"")

                    mDao?.insert(mRecordEntity)

                    //发送eventbus,刷新列表
                    val mBillListDTO = GetBillResponse.GetBillDataDTO.BillListDTO()
                    mBillListDTO.amount = mRecordEntity.amount
                    mBillListDTO.category_id = mRecordEntity.category_id
                    mBillListDTO.is_income = mIsIncome.toInt()
                    mBillListDTO.create_date = mDate
                    mBillListDTO.remark = getMDataBinding().etRemarks.text.toString()
                    mBillListDTO.account_book_id = mBookID
                    mBillListDTO.account_book_name = "总账本"
                    mBillListDTO.account_book_cover = "http://static.example/static/img/account_book/s_account_book_1.png"
                    mBillListDTO.icon = mPayID
                    mBillListDTO.is_one = 1
                    mBillListDTO.name = mRecordingTypeBean?.name?:""

                    EventBus.getDefault().post(RecordingDataEvent(mBillListDTO,false))
                    (getMContext() as Activity).finish()
                }
            }else{
                // Logged-in path: the reply arrives in the "addBill" branch of success, which
                // posts the event and finishes the activity.
                mModel.addBill(mSpendMoney,mRecordingTypeBean!!.category_id,mIsIncome.toInt(),mDate,getMDataBinding().etRemarks.text.toString(),mBookID,mPayID,1,mRecordingTypeBean?.name?:"")
            }
        }else{
            // Without a chosen category nothing is saved and only this hint is shown.
            ToastUtil.showShort(getMContext().getString(R.string.detail_bill_type))
        }
    }

    /**
     * @Description 修改账单信息
     */
    fun editBill(create_date: String,billId:Int){
        mSpendMoney = getMDataBinding().tvCalculation.text.toString()  //每次进行记账，都要重新保存当前的记账金额

        //账本金额为0时
        if (mSpendMoney == "0" || mSpendMoney == "." || mSpendMoney == "0.0" || mSpendMoney == "0.00"){
            ToastUtil.showShort(getMContext().getString(R.string.detail_enter_fee))
            return
        }
        if (mRecordingTypeBean != null){
            val mIndexNegtive = mSpendMoney.indexOf("-")
            if (mIndexNegtive!=-1){
                mSpendMoney = mSpendMoney.substring(0,mIndexNegtive)
            }
            val mIndexPlus = mSpendMoney.indexOf("+")
            if (mIndexPlus!=-1){
                mSpendMoney = mSpendMoney.substring(0,mIndexPlus)
            }
            val mIndex = mSpendMoney.indexOf(".")
            if (mIndex == 0 && mSpendMoney.length>1){
                mSpendMoney = "0$mSpendMoney"
            }else if (mIndex != -1 && mIndex == mSpendMoney.length-1){
                mSpendMoney = mSpendMoney.substring(0,mIndex)
            }

            // Only runs when a category is chosen; the reply branch later reads mSpendMoney and
            // mRecordingTypeBean for the result intent.
            mModel.editBill(getMDataBinding().etRemarks.text.toString(),mDate,mSpendMoney,mIsIncome.toInt(),mRecordingTypeBean!!.category_id,billId)

        }
    }

    /**
     * @Description 控制算式情况
     */
    fun calculation(num: String){
        // Forwards each key to the model, which updates the tvCalculation view handed over in
        // getTabEntities.
        mModel.calculation(num)
    }

    /**
     * Forwards to the model, which controls the tvFinish view handed over in getTabEntities.
     */
    fun tvFinishStatus(index: Int){
        mModel.tvFinishStatus(index)
    }

    /**
     * @Description eventbus监听日历记账传递过来的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarRecordingEvent(calendarRecordingEvent: CalendarRecordingEvent){
        val mYear = calendarRecordingEvent.year
        val mMonth = calendarRecordingEvent.month
        val mDay = calendarRecordingEvent.day
        val mDateTime = Calendar.getInstance()
        // Calendar months are zero-based, so the event's month is reduced by one.
        mDateTime.set(mYear.toInt(),mMonth.toInt()-1,mDay.toInt())
    }

    /**
     * @Description eventbus监听删除类别的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCategoryEvent(deleteCategoryEvent: DeleteCategoryEvent){
        // Removes by equality from the matching list, then refreshes the grid.
        val mIsPay = deleteCategoryEvent.isPay
        val mRecordingTypeBean = deleteCategoryEvent.recordingTypeBean
        if (mIsPay){
            mPayList.remove(mRecordingTypeBean)
            mRecordingAdapter.notifyDataSetChanged()
        }else{
            mIncomeList.remove(mRecordingTypeBean)
            mRecordingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * @Description eventbus监听新建类别的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCategoryEvent(addCategoryEvent: AddCategoryEvent){
        val mRecordingTypeBean = addCategoryEvent.recordingTypeBean
        // An is_income of 1 goes to the front of the expense list, otherwise to the income list;
        // every highlight is cleared because the insert shifts positions.
        if (mRecordingTypeBean.is_income == 1){
            mPayList.add(0,mRecordingTypeBean)
            mPayList.forEach({ it.isSelect = false })
        }else{
            mIncomeList.add(0,mRecordingTypeBean)
            mIncomeList.forEach({it.isSelect = false })
        }
        mRecordingAdapter.notifyDataSetChanged()
    }

    /**
     * @Description 监听notification传递的记账信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationEvent(notificationEvent: NotificationEvent){
        // -1 means no tab is requested; otherwise the tab control moves and the data switches as
        // if the user had tapped it.
        if (notificationEvent.position != -1){
            getMDataBinding().ctRecording.currentTab = notificationEvent.position
            switchData(notificationEvent.position)
        }
    }

    /**
     * @Description 展示日历弹窗
     */
    fun showCalendarPopupWindow(){
        // A picker already showing is dismissed first, so show always starts fresh.
        if (mPvCustomLunar.isShowing){
            mPvCustomLunar.dismiss()
        }
        mPvCustomLunar.show()
    }

    /**
     * @Description 展示支付方式弹窗
     */
    fun showPayNamePopupWindow(){
        // Anchored below the payment area of the layout.
        mPayNamePopupWindow.showAsDropDown(getMDataBinding().clPay)
    }

    /**
     * @Description 展示账单弹窗
     */
    fun showBooksNamePopupWindow(){
        // The list is empty for users without a token and before the book replies arrive, and then
        // nothing is shown.
        if (mAccountBookList.isNotEmpty()){
            mBooksNamePopupWindow?.showAsDropDown(getMDataBinding().clPay)
        }
    }

    /**
     * @Description 切换tab刷新列表数据
     */
    fun switchData(position : Int){
        // The old index and bean belong to the list being left, so both are cleared before
        // switching.
        mOldIndexItem = -1
        mRecordingTypeBean = null
        //判断是支出与收入设置不同的类型
        if (position == 0){
            //支出
            mIsIncome = "1"
            // When the list is empty the request goes out and the adapter receives the still-empty
            // list; the reply later appends and notifies.
            if (mPayList.isEmpty()){
                mModel.getUserCategory(mIsIncome)
                mRecordingAdapter.setData(mPayList)
            }else{
                // Clears highlights left from an earlier visit to this list.
                mPayList.forEach({it.isSelect = false})
                mRecordingAdapter.setData(mPayList)
            }
        }else{
            //收入
            mIsIncome = "2"
            if (mIncomeList.isEmpty()){
                mModel.getUserCategory(mIsIncome)
                mRecordingAdapter.setData(mIncomeList)
            }else{
                mIncomeList.forEach({it.isSelect = false})
                mRecordingAdapter.setData(mIncomeList)
            }
        }
    }

    /**
     * @Description 跳转到类目设置页面
     */
    fun goCategorySettingFragment(navController: NavController){
        // Both full lists are passed, each including the management entries appended by success.
        val mBundle = Bundle()
        mBundle.putParcelableArrayList("PAY_LIST",mPayList)
        mBundle.putParcelableArrayList("INCOME_LIST",mIncomeList)
        navController.navigate(R.id.action_recordingFragment_to_categorySettingFragment,mBundle)
    }

    /**
     * @Description 初始化日历控件
     */
    private fun initLunarPicker() {
        // The range start sets month index nowMonth, which is already one-based, so it falls on
        // day 23 of the month after the current one, five years back; the end is December 28, five
        // years ahead.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val nowMonth = calendar.get(Calendar.MONTH) + 1

        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate[year - 5, nowMonth] = 23
        val endDate = Calendar.getInstance()
        endDate[year + 5, 11] = 28
        mPvCustomLunar = TimePickerBuilder(getMContext(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, view: View) {
                // mDate keeps the full yyyy-MM-dd form for saving, while the label shows only
                // MM-dd.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                mDate = dateFormat.format(date)

                val monthDayFormat = SimpleDateFormat("MM-dd")
                getMDataBinding().tvDate.text = monthDayFormat.format(date)
            }
        })
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.detail_popupwindow_calendar, object : CustomListener {
                // The custom layout has its own buttons: confirm calls returnData, which triggers
                // onTimeSelect above, then closes; cancel only closes.
                override fun customLayout(v: View) {
                    val btnSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnSure.setOnClickListener {
                        mPvCustomLunar.returnData()
                        mPvCustomLunar.dismiss()
                    }
                    tvCancel.setOnClickListener {
                        mPvCustomLunar.dismiss()
                    }
                }
            })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.GRAY)
            .build()
    }

    /**
     * @Description 定位分类滑动
     * @param manager： 设置RecyclerView对应的manager
     * @param mRecyclerView:  当前的RecyclerView
     * @param n:  要跳转的位置
     */
    private fun moveToPosition(manager: LinearLayoutManager , mRecyclerView: RecyclerView, n : Int) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        when {
            n <= firstItem -> {
                mRecyclerView.scrollToPosition(n)
            }
            n <= lastItem -> {
                val top = mRecyclerView.getChildAt(n - firstItem).top
                mRecyclerView.scrollBy(0, top)
            }
            else -> {
                mRecyclerView.scrollToPosition(n)
            }
        }
    }

    /*********************** 声明周期回调和网络回调 **********************/
    /**
     * @Description 设置选定的类型
     */
    private fun setSelectCategory(recordList : List<GetUserCategoryResponse.UserCategory>){
        // Only acts while a voice category is pending; it highlights the match, scrolls to it and
        // refreshes, then clears the pending id even without a match, so later replies do not
        // select it again.
        if (mVoiceCategoryId != -1){
            for (i in 0 until recordList.size){
                val mRecord = recordList[i]
                if (mRecord.category_id == mVoiceCategoryId){
                    mRecord.isSelect = true
                    mOldIndexItem = i
                    mRecordingTypeBean = mRecord
                    moveToPosition(mRecordingGridLayoutManager,getMDataBinding().rvRecording,i)
                    mRecordingAdapter.notifyDataSetChanged()
                    break
                }
            }
            mVoiceCategoryId = -1
        }

    }

    /**
     * @Description ViewModel销毁时注销EventBus
     */
    override fun onCleared() {
        // Pairs with the register call in getTabEntities.
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * @Description 网络请求成功回调
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        // Each branch casts json to the reply type of the request named by responseName.
        when(json.responseName){
            "getBooks" -> {
                //获取账本列表
                val mData = (json as BooksResponse).data
                // Own books are added first, and group books are requested only when own books
                // exist; the books popup is built only in that later reply.
                if (!mData?.account_book_list.isNullOrEmpty()){
                    mAccountBookList.addAll(mData!!.account_book_list)

                    mAccountBookList.forEach {
                        // Marks the book matching mBookID as selected and shows its name.
                        it.isSelect = it.account_book_id == mBookID
                        if (it.account_book_id == mBookID){
                            getMDataBinding().tvBookType.text = it.account_book_name
                        }
                    }
                    mModel.getManyPeopleBooks()
                }
            }
            "getManyPeopleBooks" -> {
                //获取协同账本
                val mData = (json as ManyPeopleBooksResponse).data
                if (mData != null){
                    // Group books are appended after own books and tagged with their group name,
                    // which addBill's reply later uses to tell group books apart.
                    mData.account_group_list.forEach {
                        mAccountBookList.addAll(it.group_account_books)
                        it.group_account_books.forEach { bookItem ->
                            bookItem.group_name = it.group_name
                            bookItem.isSelect = bookItem.account_book_id == mBookID
                            if (bookItem.account_book_id == mBookID){
                                getMDataBinding().tvBookType.text = bookItem.account_book_name
                            }
                        }
                    }
                    // A new popup is created for each group-book reply and given the whole
                    // combined list.
                    mBooksNamePopupWindow = BooksNamePopupWindow(getMContext())
                    mBooksNamePopupWindow?.let {
                        it.iBooksNamePopupWindow = object : BooksNamePopupWindow.IBooksNamePopupWindow{
                            override fun switchBook(mData: BooksResponse.BooksDataDTO.AccountBookListDTO) {
                                getMDataBinding().tvBookType.text = mData.account_book_name
                                mBookID = mData.account_book_id
                            }
                        }
                        it.setBooks(mAccountBookList)
                    }
                }
            }
            "getUserCategory" -> {
                //获取所有记账类别
                val mData = (json as GetUserCategoryResponse).data
                // An empty reply changes nothing, not even isFirst.
                if (!mData.isNullOrEmpty()){
                    if (isFirst){
                        isFirst = false
                        // Only the first non-empty category response also requests the other
                        // kind, so entering the page costs exactly two category requests.
                        mModel.getUserCategory(if (mData[0].is_income == 2) "1" else "2")  //首次进入时同时请求收入类别
                    }

                    //添加管理类型,用来管理账本类型的
                    val mCategoryIsIncome = mData[0].is_income
                    // The first item's is_income decides which list gets the whole batch; the
                    // management entry is appended right after that batch.
                    if (mCategoryIsIncome == 1){
                        val mCategoryTitle = GetUserCategoryResponse.UserCategory()
                        mCategoryTitle.isManagement = true
                        mPayList.addAll(mData)
                        mPayList.add(mCategoryTitle)
                    }else{
                        val mCategoryTitle = GetUserCategoryResponse.UserCategory()
                        mCategoryTitle.isManagement = true
                        mIncomeList.addAll(mData)
                        mIncomeList.add(mCategoryTitle)
                    }

                    mRecordingAdapter.notifyDataSetChanged()

                    //数据加载完成后如果是从语音记账调整过来，需要定位到对应的position
                    if (mIsIncome == "2" && mCategoryIsIncome == 2){
                        setSelectCategory(mIncomeList)
                    }else if (mIsIncome == "1"){
                        setSelectCategory(mPayList)
                    }
                }
            }
            "addBill" -> {
                //记录信息
                val mData = (json as AddBillResponse).data
                if (!mData.isNullOrEmpty()){

                    // Voice and manual entries record different analytics events; a shared success
                    // event follows for both.
                    if (isVoice){
                        MobclickAgent.onEvent(getMContext(), "Um_Event_AccountingAutoSuccess3")
                    }else{
                        MobclickAgent.onEvent(getMContext(), "Um_Event_AccountingSuccess3")
                    }

                    MobclickAgent.onEvent(getMContext(), "Um_Event_AccountSuccess")

                    // Only the first bill of the reply is forwarded to listeners.
                    val mBillListDTO = mData[0]
                    var isGroup = false
                    // isGroup becomes true when the current book carries a group name, which only
                    // books from the group reply have.
                    mAccountBookList.forEach {
                        if (it.account_book_id == mBookID){
                            if (!it.group_name.isNullOrEmpty()){
                                isGroup = true
                                return@forEach
                            }
                        }
                    }
                    //签到
                    mModel.signIn()

                    EventBus.getDefault().post(RecordingDataEvent(mBillListDTO,isGroup))
                    (getMContext() as Activity).finish()
                }
            }
            "editBill" -> {
                // Edit success notifies listeners, then returns the edited values and closes the
                // screen.
                ToastUtil.showShort("修改成功")
                EventBus.getDefault().post(EditBillEvent())
                // EditBillActivity waits for the edited bill as result 3001.
                (getMContext() as Activity).setResult(EDIT_RESULT_CODE, Intent().putExtra("AMOUNT", mSpendMoney).putExtra("REMARK", getMDataBinding().etRemarks.text.toString())
                    .putExtra("IS_INCOME", mIsIncome.toInt()).putExtra("CATEGORY_ID", mRecordingTypeBean?.category_id ?: 0)
                    .putExtra("CREATE_DATE", mDate))
                (getMContext() as Activity).finish()
            }
            "signIn" -> {
                // Forwards the sign-in data to subscribers through SignInEvent.
                val mData = (json as SignInResponse).data
                EventBus.getDefault().post(SignInEvent(mData))
            }
        }
    }
}
