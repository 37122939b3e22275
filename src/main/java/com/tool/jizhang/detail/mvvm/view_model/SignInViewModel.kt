/*
 * Builds a month-by-month sign-in calendar from the sign-in detail response and pages through it.
 * initView registers with EventBus, sets up a seven-column grid with the adapter and asks the
 * model for sign-in detail. success then splits the returned days into one cell list per month in
 * mSignList. previousPage and nextPage move mIndex through those lists, swap the adapter data and
 * arrow visibility, and refresh the year-month title. A goldCoinsIncrease response refreshes the
 * signed cell, shows a reward popup and posts a SignInEvent, while onGoldDoubleEvent reuses a
 * shared popup to show a doubled amount.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailActivitySignInBinding
import com.tool.jizhang.detail.adapter.SignInAdapter
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseResponse
import com.tool.jizhang.detail.api.bean.SignInDetailResponse
import com.tool.jizhang.detail.event.GoldDoubleEvent
import com.tool.jizhang.detail.event.SignInEvent
import com.tool.jizhang.detail.mvvm.model.SignInModel
import com.tool.jizhang.detail.widget.SignInPopupWindow
import com.tool.jizhang.widget.CommonPopupWindow
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignInViewModel : BaseViewModel<DetailActivitySignInBinding>() {

    /**
     * The model is given this view model; success tells its responses apart by responseName, such
     * as the signInDetail request made in initView.
     */
    private val mModel = SignInModel(this)
    private lateinit var mSignInAdapter: SignInAdapter
    /**
     * Stays -1 until a goldCoinsIncrease response carries data; a response without data leaves the
     * previous value, so the popup can show -1.
     */
    private var mCoin = -1
    /**
     * Position in mSignList of the month page on screen; only success, previousPage and nextPage
     * change it.
     */
    private var mIndex = 0
    /**
     * One inner list per month holding every grid cell in order: seven weekday headers, blank
     * padding cells, then that month's sign-in items as the server listed them.
     */
    private val mSignList = mutableListOf<MutableList<SignInDetailResponse.SignInDetailBean.SignupListDTO>>()
    private lateinit var mPopupWindow: SignInPopupWindow
    private lateinit var mCommonPopupWindow: CommonPopupWindow


    fun initView() {
        MobclickAgent.onEvent(mContext, "Um_Event_DailyBonus")

        mCommonPopupWindow = CommonPopupWindow(mContext, "签到规则", "1、我们希望本啦啦啦啦啦啦啦啦啦不来啦啦啦啦怒诶按非凡请指出我\n" +
                "们的烦恼哦额发动机哦额。\n2、我们希望本啦啦啦啦啦啦啦啦啦不来啦啦啦啦怒诶按非凡请指出我\n3、我们希望本啦啦啦啦啦啦啦啦啦不来啦啦啦啦怒诶按非凡请指出我", false) {
        }

        // Needed for onGoldDoubleEvent to receive events and paired with unregister in onCleared;
        // EventBus throws if the same subscriber is registered twice, so initView must run once.
        EventBus.getDefault().register(this)
        mPopupWindow = SignInPopupWindow(mContext, false)

        // Seven columns make each row one week, Sunday first, matching the header cells added in
        // success.
        val manager = GridLayoutManager(mContext, 7)

        mSignInAdapter = SignInAdapter(mContext)
        with(mDataBinding.rvCalendar) {
            layoutManager = manager
            adapter = mSignInAdapter
        }
        // The answer is handled in success under the "signInDetail" branch.
        mModel.signInDetail()
    }

    fun showCommonPopupWindow() {
        mCommonPopupWindow.showAsDropDown(mDataBinding.rvCalendar.rootView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldDoubleEvent(goldDoubleEvent: GoldDoubleEvent) {
        // Reuses the single popup built in initView, unlike the new popup created for each
        // goldCoinsIncrease response.
        mPopupWindow.setTvGetGold("${goldDoubleEvent.coin}金币")
        mPopupWindow.showAsDropDown(mDataBinding.rvCalendar.rootView)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Each branch matches the name of the request that produced the response.
        when (json.responseName) {
            "signInDetail" -> {
                json as SignInDetailResponse
                val data = json.data
                if (data != null) {
                    mDataBinding.tvSignInDaysNum.text = data.days.toString()
                    mDataBinding.tvCumulativeGoldNum.text = data.total.toString()
                    val signList = data.signup_list
                    if (!signList.isNullOrEmpty()) {
                        val today = getToday()
                        var mouth = ""
                        var mMonthSignInList: MutableList<SignInDetailResponse.SignInDetailBean.SignupListDTO>? = null
                        for (item in signList) {
                            // The first seven characters of a yyyy-MM-dd date are yyyy-MM, used as
                            // the month key.
                            var tempMouth = item.signup_date.substring(0, 7)
                            // Grouping relies on the list being ordered by date; a month that
                            // reappears after another month starts a second page.
                            if (mouth != tempMouth) {
                                // A new month starts: week header row, then blanks up to its first weekday
                                mMonthSignInList = mutableListOf()
                                mouth = tempMouth
                                mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                    sevenDay = "日"
                                })
                                mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                    sevenDay = "一"
                                })
                                mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                    sevenDay = "二"
                                })
                                mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                    sevenDay = "三"
                                })
                                mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                    sevenDay = "四"
                                })
                                mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                    sevenDay = "五"
                                })
                                mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                    sevenDay = "六"
                                })
                                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                                // subtracting one gives the blank count: a first listed day on
                                // Wednesday (4) gets 3 blanks. Padding follows the first listed
                                // day of the month, not the calendar's first day.
                                val dayWeek = getDayWeek(item.signup_date) - 1
                                if (dayWeek != 0) {
                                    for (i in 0 until dayWeek) {
                                        mMonthSignInList.add(SignInDetailResponse.SignInDetailBean.SignupListDTO().apply {
                                            isEmpty = true
                                        })
                                    }
                                }
                                mSignList.add(mMonthSignInList)
                            }
                            // True only for dates strictly before today; today and later days stay
                            // false.
                            item.isFormerly = isDateOneBigger(today, item.signup_date)
                            // Plain string equality works because both sides use the same
                            // yyyy-MM-dd pattern.
                            if (item.signup_date == today) {
                                item.isToday = true
                            }
                            // Not null here, because the first item always differs from the empty
                            // starting key and creates a list.
                            mMonthSignInList!!.add(item)
                        }
                        // With three months the middle page is shown and both arrows stay
                        // visible. Otherwise the first page is shown and the left arrow hidden,
                        // and with a single month the right arrow too.
                        if (mSignList.size != 3) {
                            mIndex = 0
                            mSignInAdapter.setData(mSignList[mIndex])
                            mDataBinding.ivLeftBtn.visibility = View.INVISIBLE
                            if (mSignList.size == 1) mDataBinding.ivRightBtn.visibility = View.INVISIBLE
                        } else {
                            mIndex = 1
                            mSignInAdapter.setData(mSignList[mIndex])
                        }
                        getYearMonth()
                    }
                }
            }
            "goldCoinsIncrease" -> {
                // When signInPosition equals the list size there is no cell to refresh, so the
                // popup and event are skipped too.
                if (mSignInAdapter.dataList.size == mSignInAdapter.signInPosition) {
                    return
                }
                mSignInAdapter.notifyItemChanged(mSignInAdapter.signInPosition)
                (json as GoldCoinsIncreaseResponse).data?.let { mCoin = it.coin }
                MobclickAgent.onEvent(mContext, "Um_Event_DailyBonusSuccess")
                // The true flag and the "signup_pro" type set this popup apart from the shared one
                // built with false.
                val signInPopupWindow = SignInPopupWindow(mContext, true)
                signInPopupWindow.setTvGetGold("${mCoin}金币")
                signInPopupWindow.setCoinAndType(mCoin, "signup_pro")
                signInPopupWindow.showAsDropDown(mDataBinding.clSignIn)
                // Tells other subscribers that a sign-in succeeded.
                EventBus.getDefault().post(SignInEvent(null))
            }
        }

    }

    private fun getYearMonth() {
        // Cell 20 lies past the seven headers and at most six blanks, so it is a real sign-in item
        // whenever the page has at least 21 cells; replace turns yyyy-MM into yyyy年MM before 月 is
        // appended.
        var mouth = mSignList[mIndex][20].signup_date.substring(0, 7)
        mouth = mouth.replace("-", "年")
        mDataBinding.tvYearMonth.text = "${mouth}月"
    }

    fun previousPage() {
        // Expects mIndex above zero, which the hidden left arrow at the first page keeps true.
        mIndex--
        if (mIndex == 0) {
            mDataBinding.ivLeftBtn.visibility = View.INVISIBLE
        }
        mDataBinding.ivRightBtn.visibility = View.VISIBLE
        mSignInAdapter.setData(mSignList[mIndex])
        getYearMonth()
    }

    fun nextPage() {
        // Expects mIndex below the last page, which the hidden right arrow on the last page keeps
        // true.
        mIndex++
        if (mIndex == mSignList.size - 1) {
            mDataBinding.ivRightBtn.visibility = View.INVISIBLE
        }
        mDataBinding.ivLeftBtn.visibility = View.VISIBLE
        mSignInAdapter.setData(mSignList[mIndex])
        getYearMonth()
    }

    /**
     * 获取今天的日期
     */
    private fun getToday(): String {
        // Formats the current moment in the device's default time zone, giving the same pattern as
        // signup_date.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date(System.currentTimeMillis()))
    }

    /***
     * 根据日期获取星期
     */
    private fun getDayWeek(dateTime: String): Int {
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = sdf.parse(dateTime)
        cal.time = date
        return cal[Calendar.DAY_OF_WEEK]
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * @return true DateOne大于DateTwo
     * false DateOne不大于DateTwo
     */
    private fun isDateOneBigger(str1: String, str2: String): Boolean {
        // Compares the two dates as milliseconds, so equal dates give false; parse throws on text
        // that does not fit the pattern.
        var isBigger: Boolean
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val dt1: Date? = sdf.parse(str1)
        val dt2: Date? = sdf.parse(str2)
        isBigger = if (dt1!!.time > dt2!!.time) {
            true
        } else if (dt1.time < dt2.time) {
            false
        } else {
            false
        }
        return isBigger
    }
}
