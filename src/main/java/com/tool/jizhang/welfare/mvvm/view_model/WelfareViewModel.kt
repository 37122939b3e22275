/*
 * Runs the welfare screen: it loads the wallet totals, two task lists and the timed free-coin and
 * video-coin rewards through WelfareModel. Each answer comes back into success, which picks a
 * branch by responseName and updates the binding. A reward starts from an ad callback or a claim
 * call and ends in a goldCoinsIncrease request. That answer refreshes the wallet and restarts the
 * matching countdown. The countdowns run as coroutines that change shared counters off the main
 * thread and switch to Main only to show the claim buttons. initView must run first, since it
 * registers with EventBus and builds the adapters and popups. onCleared cancels the job, writes
 * four video-task slots to shared preferences and unregisters.
 */
package com.tool.jizhang.welfare.mvvm.view_model

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.WelfareFragmentWelfareLayoutBinding
import com.tool.jizhang.detail.api.bean.GetTaskListResponse
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseResponse
import com.tool.jizhang.detail.api.bean.GoldTaskResponse
import com.tool.jizhang.detail.api.bean.SignInResponse
import com.tool.jizhang.detail.event.GetCoinEvent
import com.tool.jizhang.detail.event.SignInEvent
import com.tool.jizhang.detail.event.TaskFinishEvent
import com.tool.jizhang.detail.widget.SignInCalendarPopupWindow
import com.tool.jizhang.detail.widget.SignInPopupWindow
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ad.AdConfigurationUtil
import com.tool.jizhang.utils.ad.AdvertisingUtil
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil
import com.tool.jizhang.utils.setVisible
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow
import com.tool.jizhang.welfare.adapter.TaskListAdapter
import com.tool.jizhang.welfare.api.bean.WelfareResponse
import com.tool.jizhang.welfare.event.TaskGetEvent
import com.tool.jizhang.welfare.mvvm.model.WelfareModel
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own CoroutineScope, so coroutines started with this scope's launch are children of
 * mJob and stop when onCleared cancels it.
 */
class WelfareViewModel : BaseViewModel<WelfareFragmentWelfareLayoutBinding>(), CoroutineScope {

    /**
     * 是否已领取金币奖励
     */
    private var isGoldCoinsIncrease = false

    /**
     * Holds the amount passed to getTaskCoin until the "getTaskCoin" answer shows it; a second
     * call before that answer overwrites it.
     */
    private var mCoin: Int = 0

    /**
     * The model is built with this view model, and its answers come back through success or error,
     * keyed by responseName.
     */
    private val mModel = WelfareModel(this)

    /**
     * 每日任务
     */
    private lateinit var mTaskListAdapter1: TaskListAdapter
    /**
     * Shows the missions of the second group in the task list answer, while the first adapter
     * shows the first group.
     */
    private lateinit var mTaskListAdapter2: TaskListAdapter

    /**
     * Parent job of freeCoinCount and videoCoinCount; coroutines started with a fresh
     * CoroutineScope(Dispatchers.IO) are not children of it and are not cancelled with it.
     */
    private val mJob = Job()

    /**
     * 配置文件
     */
    private var mAppConfiguration: Int = 0

    /**
     * 广告
     */
    private var mPosId: String = ""
    /**
     * Both ad ids are set again on every showAd call; an empty id means no ad is loaded and the
     * loading popup is dismissed.
     */
    private var mCodeId: String = ""

    /**
     * 金币奖励类型
     */
    private var mType: String = ""
    private var mVideos: MutableList<WelfareResponse.WelfareBean.VideosDTO> = mutableListOf()

    /**
     * 是否使用穿山甲广告
     */
    private var isPangolinAd: Boolean = true

    /**
     * 获取的金币提示框
     */
    private lateinit var mSignInPopupWindow: SignInPopupWindow
    /**
     * The three popups are filled by different answers: the sign-in one by a claimed task coin,
     * the video one by a video reward and the free-coin one by a free reward.
     */
    private lateinit var mVideoPopupWindow: SignInPopupWindow
    private lateinit var mFreeCoinPopupWindow: SignInPopupWindow

    /**
     * Number of missions with status 2 in both lists. It is recounted on each task list answer,
     * lowered by one on each claimed task coin, and posted in TaskGetEvent.
     */
    private var taskGetNum = 0

    /**
     * Plain launch calls run on Default, but both countdown loops pass Dispatchers.IO explicitly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * 初始化UI
     */
    fun initView() {
        // 获取广告配置设置
        mAppConfiguration = SharedPreferencesTool.getSharedPreferencesInt("APP_CONFIGURATION", 0)
        // 注册event
        EventBus.getDefault().register(this)
        //创建布局管理
        val layoutManager1 = LinearLayoutManager(mContext)
        // Each RecyclerView gets its own adapter and its own LinearLayoutManager, because a layout
        // manager can be attached to only one RecyclerView.
        mTaskListAdapter1 = TaskListAdapter(mContext, this)
        mDataBinding.rvTask1.apply {
            adapter = mTaskListAdapter1
            layoutManager = layoutManager1
        }
        val layoutManager2 = LinearLayoutManager(mContext)
        mTaskListAdapter2 = TaskListAdapter(mContext, this)
        mDataBinding.rvTask2.apply {
            adapter = mTaskListAdapter2
            layoutManager = layoutManager2
        }
        // 签到框
        mSignInPopupWindow = SignInPopupWindow(mContext, true)
        // 签到框
        mVideoPopupWindow = SignInPopupWindow(mContext, false)
        // 签到框
        mFreeCoinPopupWindow = SignInPopupWindow(mContext, true)

        // 获取福利信息
        mModel.getWelfareInfo()
        // 获取每日任务
        mModel.getTaskList()
        // 金币奖励
        mModel.goldTask()

        // 下拉刷新
        mDataBinding.refreshLayout.setOnRefreshListener {
            //获取福利信息
            mModel.getWelfareInfo()
            //获取每日任务
            mModel.getTaskList()
        }
    }

    /**
     * 领取任务金币
     * @param  taskId 任务id
     * @param  coin 金币数
     */
    fun getTaskCoin(taskId: Int, coin: Int) {
        // The amount is stored before the request, because the answer handled in success does not
        // carry it back.
        mCoin = coin
        mModel.getTaskCoin(taskId)
    }

    /**
     * 任务完成接口
     *
     */
    private fun taskFinish(taskId: Int) {
        // The "taskFinish" answer only reloads the task list.
        mModel.taskFinish(taskId)
    }

    /**
     * 展示广告
     */
    fun showAd() {
        // The configuration chooses the ad source. 0 alternates between the two utilities, 1 uses
        // only PangolinAdvertisingUtil and 2 uses only AdvertisingUtil.
        val configuration = AdConfigurationUtil.xuanfuConfiguration()
        mCodeId = PangolinAdvertisingUtil.xuanfu
        mPosId = AdvertisingUtil.xuanfu
        // The loading popup is shown before any ad loads, and each branch that cannot load an ad
        // dismisses it.
        LoadProgressPopupWindow.popupWindow?.showAsDropDown(mDataBinding.rvTask2.rootView)
        when (configuration) {
            0 -> {
                // 两个广告交替使用
                isPangolinAd = SharedPreferencesTool.getSharedPreferencesBoolean("SHUFFLING_AD", false)
                SharedPreferencesTool.putSharedPreferences("SHUFFLING_AD", !isPangolinAd)
                if (isPangolinAd) {
                    if (mCodeId.isNotEmpty()) {
                        PangolinAdvertisingUtil.createTTAdNative(mContext)
                        // On reward, the request asks for 100 coins while today's total is below
                        // 1000 and 50 from then on (999 gives 100, 1000 gives 50). It is booked as
                        // "video" under mVideoCoinId, so the answer takes the video branch in
                        // success.
                        PangolinAdvertisingUtil.initPangolinAdManager(mContext, mCodeId) {
                            mType = "video"
                            if (mTodayGetCoin < 1000) {
                                mModel.goldCoinsIncrease(100, mType, mVideoCoinId)
                            } else {
                                mModel.goldCoinsIncrease(50, mType, mVideoCoinId)
                            }
                        }
                    } else {
                        LoadProgressPopupWindow.popupWindow?.dismiss()
                    }
                } else {
                    if (mPosId.isNotEmpty()) {
                        videoAd()
                    } else {
                        LoadProgressPopupWindow.popupWindow?.dismiss()
                    }
                }
            }
            1 -> {
                if (mCodeId.isNotEmpty()) {
                    PangolinAdvertisingUtil.createTTAdNative(mContext)
                    PangolinAdvertisingUtil.initPangolinAdManager(mContext, mCodeId) {
                        mType = "video"
                        if (mTodayGetCoin < 1000) {
                            mModel.goldCoinsIncrease(100, mType, mVideoCoinId)
                        } else {
                            mModel.goldCoinsIncrease(50, mType, mVideoCoinId)
                        }
                    }
                } else {
                    LoadProgressPopupWindow.popupWindow?.dismiss()
                }
            }
            2 -> if (mPosId.isNotEmpty()) {
                videoAd()
            } else {
                LoadProgressPopupWindow.popupWindow?.dismiss()
            }
        }
    }

    /**
     * 展示广告
     */
    fun showAd(type: Int) {
        // Uses fuliConfiguration but the same ad ids as showAd(). The alternation reads and writes
        // the same "SHUFFLING_AD" key, so both entry points share one alternating sequence. The
        // type is the coin id handed on to goldCoinsIncrease(Int).
        val configuration = AdConfigurationUtil.fuliConfiguration()
        mCodeId = PangolinAdvertisingUtil.xuanfu
        mPosId = AdvertisingUtil.xuanfu
        LoadProgressPopupWindow.popupWindow?.showAsDropDown(mDataBinding.rvTask2.rootView)
        when (configuration) {
            0 -> {
                // 两个广告交替使用
                val usePangolinAd = SharedPreferencesTool.getSharedPreferencesBoolean("SHUFFLING_AD", false)
                SharedPreferencesTool.putSharedPreferences("SHUFFLING_AD", !usePangolinAd)
                if (usePangolinAd) {
                    if (mCodeId.isNotEmpty()) {
                        pangolinVideoAd(type)
                    } else {
                        LoadProgressPopupWindow.popupWindow?.dismiss()
                    }
                } else {
                    videoAd(type)
                }
            }
            1 -> {
                if (mCodeId.isNotEmpty()) {
                    pangolinVideoAd(type)
                } else {
                    LoadProgressPopupWindow.popupWindow?.dismiss()
                }
            }
            2 -> videoAd(type)
        }
    }

    /**
     * 穿山甲视频广告
     */
    private fun pangolinVideoAd(type: Int) {
        // After the reward callback, a coroutine on IO waits 300 ms and then sends the video
        // reward request for the given coin id.
        PangolinAdvertisingUtil.createTTAdNative(mContext)
        PangolinAdvertisingUtil.initPangolinAdManager(mContext, mCodeId) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(300)
                goldCoinsIncrease(type)
            }
        }
    }

    /**
     * Kept so the load callback can show the ad and the next videoAd call can destroy it before
     * creating another.
     */
    private var mRewardVideoAD: ExpressRewardVideoAD? = null

    /**
     * 看视频广告
     * @param type 金币id
     */
    private fun videoAd(type: Int) {
        // Destroys the previous reward ad before a new one replaces the reference.
        mRewardVideoAD?.destroy()
        // The first lambda shows mRewardVideoAD, which is assigned from this call's return value.
        // The ad must therefore be reported loaded only after the assignment. The second lambda
        // runs when the user earns the reward.
        mRewardVideoAD = AdvertisingUtil.initAdManager(mContext, mPosId, {
            // 注册成功的回调
            AdvertisingUtil.showAd(mRewardVideoAD, mContext)
        }, {
            // 用户完成激励广告的回调
            CoroutineScope(Dispatchers.IO).launch {
                delay(300)
                goldCoinsIncrease(type)
            }
        })
    }

    /**
     * 看视频广告
     */
    private fun videoAd() {
        mRewardVideoAD?.destroy()
        mRewardVideoAD = AdvertisingUtil.initAdManager(mContext, mPosId, {
            // 注册成功的回调
            AdvertisingUtil.showAd(mRewardVideoAD, mContext)
        }, {
            // Same 100 or 50 rule as in showAd(), booked as "video" under mVideoCoinId.
            mType = "video"
            if (mTodayGetCoin < 1000) {
                mModel.goldCoinsIncrease(100, mType, mVideoCoinId)
            } else {
                mModel.goldCoinsIncrease(50, mType, mVideoCoinId)
            }
        })
    }

    /**
     * 将秒数转换为 mm:ss 格式
     */
    private fun timeParse(duration: Long): String {
        // Splits whole seconds into minutes and seconds, each padded to two digits when below 10.
        // 125 gives "02:05", and 3725 gives "62:05", because minutes are not capped at 59.
        var time: String
        val minute = duration / 60
        val second = (duration % 60 / 1f).roundToInt().toLong()
        time = if (minute < 10) {
            "0$minute:"
        } else {
            "$minute:"
        }
        time += if (second < 10) {
            "0$second"
        } else {
            "$second"
        }
        return time
    }

    /**
     * 金币自动奖励
     * @param type 奖励类型
     */
    fun goldCoinsIncrease(type: String) {
        // Claims every free coin accrued so far under mFreeCoinId. The answer takes the free
        // branch in success only when type is "free".
        mType = type
        mModel.goldCoinsIncrease(mFreeCoin, type, mFreeCoinId)
    }

    /**
     * 视频金币奖励
     * @param type 金币id
     */
    fun goldCoinsIncrease(type: Int) {
        // The amount is the current free-coin count, but the reward is booked as "video" under the
        // given coin id, and its answer is handled as a video reward.
        mType = "video"
        mModel.goldCoinsIncrease(mFreeCoin, "video", type)
    }

    /**
     * 领取金币
     * @param time 看完视频的时间
     * @param imageView 图标
     * @param textView 文本
     */
    private fun initViewTask(time: Int, imageView: ImageView, textView: TextView, method: (Long) -> Unit) {
        // A time of 0 shows the watch-video icon and text. Any other value passes the current
        // epoch seconds to method.
        if (time == 0) {
            imageView.setImageResource(R.mipmap.welfare_watch_video_icon)
            textView.text = mContext.getString(R.string.welfare_watch_video_gold)
        } else {
            method(System.currentTimeMillis() / 1000)
        }
    }

    /**
     * 网络请求成功
     */
    override fun success(json: BaseResponse) {
        // The base handling runs first, and then the answer is matched by responseName; names not
        // listed here are ignored.
        super.success(json)
        when (json.responseName) {
            "getWelfareInfo" -> {
                // 福利信息的返回
                val welfareInfor = json as WelfareResponse
                // If data or wallet is null, none of the three wallet texts change.
                welfareInfor.data?.run {
                    wallet?.run {
                        mDataBinding.tvCurrentGold.text = "当前：$coin"
                        mDataBinding.tvCumulativeGold.text = "累计：$total"
                        mDataBinding.tvTodayGoldNum.text = this.today.toString()
                    }
                }
            }
            "getTaskCoin" -> {
                // 任务金币领取的返回
                mSignInPopupWindow.setTvGetGold("${mCoin}金币")
                // Fills the sign-in popup with the claimed amount, and both lists and the wallet
                // are then reloaded.
                mSignInPopupWindow.setCoinAndType(mCoin, "free_pro")
                // 刷新任务列表
                mModel.getTaskList()
                mModel.getWelfareInfo()
                // The local count drops at once so TaskGetEvent reflects the claim before the
                // reloaded list recounts. GetCoinEvent also reaches this class's own
                // onGetCoinEvent, which requests the welfare info.
                taskGetNum--
                EventBus.getDefault().post(GetCoinEvent())
                EventBus.getDefault().post(TaskGetEvent(taskGetNum))
            }
            // 任务完成
            "taskFinish" -> {
                mModel.getTaskList()
            }
            // 获取任务列表
            "getTaskList" -> {
                // The pull-to-refresh spinner is stopped by the task list answer or by error, not
                // by the welfare info answer.
                mDataBinding.refreshLayout.finishRefresh()
                // 任务列表的返回
                val taskListData = json as GetTaskListResponse
                val taskList = taskListData.data
                // A null or empty list leaves the adapters, the count and the event untouched.
                if (!taskList.isNullOrEmpty()) {
                    // The count restarts from 0 on each answer. For example, statuses [2, 1, 2] in
                    // the first group and [2] in the second give 3.
                    taskGetNum = 0
                    taskList[0].missions?.toMutableList()?.let {
                        mTaskListAdapter1.setData(it)
                        for (index in it.indices) {
                            when (it[index].status) {
                                // 已完成
                                2 -> {
                                    taskGetNum++
                                }
                            }
                        }
                    }
                    taskList[1].missions?.toMutableList()?.let {
                        mTaskListAdapter2.setData(it)
                        for (index in it.indices) {
                            when (it[index].status) {
                                // 已完成
                                2 -> {
                                    taskGetNum++
                                }
                            }
                        }
                    }
                    EventBus.getDefault().post(TaskGetEvent(taskGetNum))
                }
            }
            "goldCoinsIncrease" -> {
                val goldIncrease = json as GoldCoinsIncreaseResponse
                goldIncrease.data?.run {
                    // The new wallet count is stored under "WALLET_COIN" before the wallet and
                    // task list are reloaded.
                    isGoldCoinsIncrease = true
                    SharedPreferencesTool.putSharedPreferences("WALLET_COIN", count)
                    mModel.getWelfareInfo()
                    EventBus.getDefault().post(GetCoinEvent())
                    mModel.getTaskList()
                    // Today's total from the answer sets the free interval: 300 s from 200 coins
                    // on, 180 s below. For example, 150 gives 180.
                    mTodayGetCoin = this.today
                    if (mType == "free") {
                        // Accrued free coins were just claimed, so the counter restarts at 0. The
                        // button is hidden as INVISIBLE, the only state in which
                        // groupFreeCoinVisible shows it again.
                        mFreeCoin = 0
                        mCountDownFreeTime = if (mTodayGetCoin >= 200) {
                            300L
                        } else {
                            180L
                        }
                        mDataBinding.ivGoldBtn.visibility = View.INVISIBLE
                        freeCoinCount()
                        mFreeCoinPopupWindow.setTvGetGold("${coin}金币")
                        mFreeCoinPopupWindow.setCoinAndType(coin, "free_pro")
                        mFreeCoinPopupWindow.showAsDropDown(mDataBinding.ivVideoBtn.rootView)
                    } else {
                        // A video reward starts a fixed 1800-second wait before the video button
                        // can return.
                        mVideoCountdownTime = 1800L
                        mDataBinding.ivVideoBtn.setVisible(false)
                        videoCoinCount()
                        mVideoPopupWindow.setTvGetGold("${coin}金币")
                        mVideoPopupWindow.setCoinAndType(coin, "free_pro")
                        mVideoPopupWindow.showAsDropDown(mDataBinding.ivVideoBtn.rootView)
                    }
                    EventBus.getDefault().post(GetCoinEvent())
                }
            }
            "goldTask" -> {
                val goldTask = json as GoldTaskResponse
                goldTask.data?.run {
                    free?.run {
                        // t is treated as epoch seconds, because it is subtracted from
                        // currentTimeMillis / 1000.
                        val timestamp = t
                        mTodayGetCoin = this.today
                        mFreeCoinId = this.coin_id
                        mGoldTime = if (mTodayGetCoin >= 200) {
                            300
                        } else {
                            180
                        }
                        // With t at 0, accrual is timed from the locally stored start mFreeTime in
                        // milliseconds; a stored 0 starts it now.
                        if (this.t == 0) {
                            // 首次开始计时
                            if (mFreeTime == 0L) {
                                initFreeTime(mGoldTime.toLong())
                            } else {
                                // 判断当前时间是不是今天刷新的倒计时
                                val format = SimpleDateFormat("yyyy-MM-dd")
                                val refreshDate = format.format(System.currentTimeMillis())
                                val displayDate = format.format(mFreeTime)
                                val freeTime = mFreeTime / 1000
                                if (refreshDate == displayDate) {
                                    // 当前时间（秒）
                                    val second = System.currentTimeMillis() / 1000
                                    // 计算当前能获得多少金币了
                                    mFreeCoin = ((second - freeTime) / mGoldTime).toInt()
                                    if (mFreeCoin >= 20) {
                                        mFreeCoin = 20
                                    } else {
                                        if (mFreeCoin == 0) {
                                            mFreeCoin = 1
                                        }
                                        mCountDownFreeTime = countFreeCoinTime(mGoldTime, freeTime.toInt())
                                        freeCoinCount()
                                    }
                                } else {
                                    initFreeTime(mGoldTime.toLong())
                                }
                            }
                        } else {
                            // Same formula from the server start time, but without raising 0 to 1.
                            mFreeCoin = ((System.currentTimeMillis() / 1000 - timestamp) / mGoldTime).toInt()
                            if (mFreeCoin >= 20) {
                                mFreeCoin = 20
                            } else {
                                mCountDownFreeTime = countFreeCoinTime(mGoldTime, timestamp)
                                freeCoinCount()
                            }
                        }
                    }
                    video?.run {
                        mVideoCoinId = this.coin_id
                        mTodayGetCoin = this.today
                        if (t != 0) {
                            // 计算用户还有多少时间可领取视频奖励
                            val second = System.currentTimeMillis() / 1000
                            // Seconds left are 1800 minus the seconds since t. A reward 600 s ago
                            // leaves 1200; 0 or less starts no countdown and does not touch the
                            // button here.
                            mVideoCountdownTime = 1800 - (second - t)
                            if (mVideoCountdownTime > 0) {
                                videoCoinCount()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     **网络请求失败
     */
    override fun error(json: BaseResponse) {
        super.error(json)
        // Every failed request stops the refresh spinner, whichever call it came from.
        mDataBinding.refreshLayout.finishRefresh()
    }

    /**
     * 初始化自动领取金币倒计时
     */
    private fun initFreeTime(time: Long) {
        // Stores the accrual start in milliseconds, here and for later loads. The first coin
        // counts as already earned.
        mFreeTime = System.currentTimeMillis()
        SharedPreferencesTool.putSharedPreferences("USER_FREE_COIN_TIME", mFreeTime)
        mFreeCoin = 1
        mCountDownFreeTime = time
    }

    /**
     * 当前金币自动领取倒计时
     */
    private fun countFreeCoinTime(num: Int, s: Int): Long {
        // Returns the seconds until the next coin, which is start + interval × (coins + 1) − now.
        // With an interval of 180, 5 coins and 1000 s elapsed this gives 180 × 6 − 1000 = 80. With
        // 0 coins it is the interval minus the elapsed time.
        return if (mFreeCoin == 0) {
            num - (System.currentTimeMillis() / 1000 - s)
        } else {
            num * (mFreeCoin + 1) - (System.currentTimeMillis() / 1000 - s)
        }
    }

    /**
     * 用户登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // 获取福利信息
        mModel.getWelfareInfo()
        // Login reloads the same three sources that initView loads.
        mModel.getTaskList()
        mModel.goldTask()
    }

    /**
     * 用户签到
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInEvent(getSignInEvent: SignInEvent) {
        // 获取福利信息
        mModel.getWelfareInfo()
        getSignInEvent.data?.run {
            // days is used as a 1-based index into signup_list to mark today. The first seven
            // entries go into the calendar popup, which opens only when is_signed is false. The
            // list must hold at least seven entries and reach index days − 1.
            val day = days
            val signupList = signup_list
            if (!this.is_signed) {
                if (!signupList.isNullOrEmpty()) {
                    signupList[day - 1].isToday = true
                    val list: MutableList<SignInResponse.SignInBean.SignupListDTO> = mutableListOf()
                    for (i in 0..6) {
                        list.add(signupList[i])
                    }
                    SignInCalendarPopupWindow(mContext, list).showAsDropDown(mDataBinding.refreshLayout)
                }
            }
        }
    }

    /**
     * 获取金币
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCoinEvent(getCoinEvent: GetCoinEvent) {
        // 获取福利信息
        mModel.getWelfareInfo()
    }

    /**
     * 任务完成后刷新任务列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinishEvent(taskFinishEvent: TaskFinishEvent) {
        // 获取福利信息
        mModel.getWelfareInfo()
        // The welfare info reloads at once. The task list reloads 500 ms later from an IO
        // coroutine that mJob does not cancel.
        CoroutineScope(Dispatchers.IO).launch {
            delay(500)
            mModel.getTaskList()
        }
    }

    /**
     * Today's coin total from the latest goldTask or goldCoinsIncrease answer; it picks both the
     * 100/50 video amount and the 180/300 interval.
     */
    private var mTodayGetCoin = 0
    /**
     * Read once when the view model is built, in epoch milliseconds; 0 means no accrual start has
     * been stored.
     */
    private var mFreeTime = SharedPreferencesTool.getSharedPreferencesLong("USER_FREE_COIN_TIME", 0L)
    /**
     * Free-coin interval in seconds, 0 until the first goldTask answer sets it to 180 or 300.
     */
    private var mGoldTime = 0
    /**
     * Free coins accrued and not yet claimed, kept between 0 and 20 by the success branches and
     * freeCoinCount.
     */
    private var mFreeCoin = 0
    private var mFreeCoinId = 0
    /**
     * Seconds left until the next free coin, counted down by freeCoinCount from an IO coroutine.
     */
    private var mCountDownFreeTime = 0L
    private var mVideoCountdownTime = 0L
    private var mVideoCoinId = 0
    /**
     * The running free-coin loop, kept so the next call can cancel it.
     */
    private var mFreeCoinJob: Job? = null

    /**
     * 自动领取金币倒计时
     */
    private fun freeCoinCount() = launch(Dispatchers.IO) {
        // The range 1..mCountDownFreeTime is fixed when each for loop starts, while the body
        // lowers the field once per second. With 80 left, the sixth coin comes after 80 s and the
        // next wait is the full interval. The loop ends once 20 coins are reached.
        while (true) {
            for (i in 1..mCountDownFreeTime) {
                delay(1000)
                mCountDownFreeTime--
            }
            if (mCountDownFreeTime <= 0L) {
                mFreeCoin++
                mCountDownFreeTime = mGoldTime.toLong()
                groupFreeCoinVisible()
            }
            if (mFreeCoin >= 20) {
                mFreeCoin = 20
                return@launch
            }
        }
    }.also {
        // A new count replaces the one running, so only one loop moves the shared counters.
        mFreeCoinJob?.cancel()
        mFreeCoinJob = it
    }

    /**
     * 视频任务倒计时是否结束
     */
    var isVideoTaskCountdownFinish1 = false
    var isVideoTaskCountdownFinish2 = false
    var isVideoTaskCountdownFinish3 = false
    var isVideoTaskCountdownFinish4 = false
    /**
     * These four values are written, with their finished flags and the current time, under
     * numbered keys in onCleared.
     */
    private var mCountDownTime1 = 0L
    private var mCountDownTime2 = 0L
    private var mCountDownTime3 = 0L
    private var mCountDownTime4 = 0L

    /**
     * 看视频领取金币倒计时
     */
    private fun videoCoinCount() = launch(Dispatchers.IO) {
        // Counts the video wait down once per second; the claim button is shown only when the
        // counter ends at exactly 0.
        for (i in 1..mVideoCountdownTime) {
            delay(1000)
            mVideoCountdownTime--
        }
        if (mVideoCountdownTime == 0L) {
            groupWatchVideoCoinVisible()
        }
    }

    /**
     * 倒计时结束后显示领取金币按钮
     */
    suspend fun groupFreeCoinVisible() {
        // Only the INVISIBLE state left after a free claim triggers the switch to Main. Once the
        // button shows, later ticks skip the dispatch.
        if (mDataBinding.ivGoldBtn.visibility == View.INVISIBLE) {
            withContext(Dispatchers.Main) {
                mDataBinding.ivGoldBtn.setVisible(true)
            }
        }
    }

    /**
     * 倒计时结束后显示看视频领金币按钮
     */
    suspend fun groupWatchVideoCoinVisible() {
        // Reacts only to GONE. Even then the button appears only when the stored app configuration
        // is 1.
        if (mDataBinding.ivVideoBtn.visibility == View.GONE) {
            withContext(Dispatchers.Main) {
                // 仅在配置为1时显示“看视频赚金币”
                if (mAppConfiguration == 1) {
                    mDataBinding.ivVideoBtn.setVisible(true)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling mJob first stops both countdown loops before the video-task slots are
        // written.
        mJob.cancel()
        // Each of the four slots stores its remaining time, its finished flag and the clear time
        // in milliseconds under keys numbered 1 to 4.
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_COUNTDOWN_TASK_TIME1", mCountDownTime1)
        SharedPreferencesTool.putSharedPreferences("IS_VIDEO_TASK_COUNTDOWN_FINISH1", isVideoTaskCountdownFinish1)
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_TASK_CURRENT_TIME1", System.currentTimeMillis())
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_COUNTDOWN_TASK_TIME2", mCountDownTime2)
        SharedPreferencesTool.putSharedPreferences("IS_VIDEO_TASK_COUNTDOWN_FINISH2", isVideoTaskCountdownFinish2)
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_TASK_CURRENT_TIME2", System.currentTimeMillis())
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_COUNTDOWN_TASK_TIME3", mCountDownTime3)
        SharedPreferencesTool.putSharedPreferences("IS_VIDEO_TASK_COUNTDOWN_FINISH3", isVideoTaskCountdownFinish3)
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_TASK_CURRENT_TIME3", System.currentTimeMillis())
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_COUNTDOWN_TASK_TIME4", mCountDownTime4)
        SharedPreferencesTool.putSharedPreferences("IS_VIDEO_TASK_COUNTDOWN_FINISH4", isVideoTaskCountdownFinish4)
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_TASK_CURRENT_TIME4", System.currentTimeMillis())
        // Matches the register call in initView, so EventBus no longer delivers login, sign-in,
        // coin or task events to this view model.
        EventBus.getDefault().unregister(this)
    }
}
