/*
 * Runs the main screen of the app from one view model: it wires the bottom tab bar to the view
 * pager, builds four date pickers, listens to bus events, checks the server for a newer app
 * version, posts an ongoing notification with shortcut buttons and drives press-and-hold voice
 * bookkeeping. setTabLayoutItem must run first, because it builds the pickers, the recognizer and
 * the recording pop window that later calls use. Voice input flows from the audio recorder to the
 * recognizer, then to mRecognizerHandler, then to mModel.voiceBill, and the reply comes back
 * through success as a ManualRecordEvent. The event bus registration made at setup is undone in
 * onCleared.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.ActivityMainBinding
import com.tool.jizhang.detail.api.bean.AppVersionResponse
import com.tool.jizhang.detail.api.bean.VoiceBillResponse
import com.tool.jizhang.detail.event.DateSelectionEvent
import com.tool.jizhang.detail.event.JoinGroupEvent
import com.tool.jizhang.detail.event.ManualRecordEvent
import com.tool.jizhang.detail.event.PageSwitchEvent
import com.tool.jizhang.detail.mvvm.model.MainModel
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.detail.ui.StatisticalActivity
import com.tool.jizhang.detail.voice.AutoCheck
import com.tool.jizhang.detail.voice.IRecogListener
import com.tool.jizhang.detail.voice.MessageStatusRecogListener
import com.tool.jizhang.detail.voice.MyRecognizer
import com.tool.jizhang.detail.widget.RecordVoicePopWindow
import com.tool.jizhang.many_record.ui.ManyPeopleRecordFragment
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.PermissionUtil
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.audio.AudioRecordManager
import com.tool.jizhang.utils.audio.IAudioRecordListener
import com.tool.jizhang.utils.getAppVersionName
import com.tool.jizhang.utils.getWeekOfYear
import com.tool.jizhang.utils.update.UpdatePopupWindow
import com.tool.jizhang.welfare.event.TaskGetEvent
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页视图模型
 */
class MainViewModel : BaseViewModel<ActivityMainBinding>() {
    /**
     * The model receives this view model, and its network replies come back through success, keyed
     * by responseName.
     */
    private val mModel = MainModel(this)
    lateinit var updateUtil: UpdatePopupWindow
    var mainActivity: MainActivity? = null
    var oldPosition: Int = 0

    /**
     * Setup entry point; every later picker, voice and update call depends on what this builds.
     * The pickers and the voice objects are built before EventBus registration, so a bus event
     * that arrives later finds them ready. The tab set depends on the stored APP_CONFIGURATION
     * value, which defaults to 0.
     */
    fun setTabLayoutItem() {
        //检查权限
        PermissionUtil.permissionsCheck(
            mContext as Activity,
            mPermissions2,
            null,
            PermissionUtil.RECORD_AUDIO
        )

        initLunarPicker()
        initWeekLunarPicker()
        initMonthLunarPicker()
        initYearLunarPicker()
        init()
        //设置数据
        EventBus.getDefault().register(this)
        mDataBinding.mTabLayout.setTabData(
            mModel.getTabEntities(
                SharedPreferencesTool.getSharedPreferencesInt(
                    "APP_CONFIGURATION",
                    0
                )
            )
        )
        mainActivity = mContext as MainActivity
        // Starts the version request; its reply is handled in success under "getAppVersion".
        mModel.getAppVersion()

        updateUtil = UpdatePopupWindow()
        createMusicNotification(mContext)
        // With the fast recording switch on, the recording screen opens straight away each time
        // setup runs.
        if (SharedPreferencesTool.getSharedPreferencesBoolean("FAST_RECORDING_SWITCH", false)
        ) {
            mContext.startActivity(Intent(mContext, RecordingActivity::class.java))
        }

    }

    /**
     * 判断权限
     */
    private fun isHavePermissions(): Boolean {
        // Checks the five voice permissions in mPermissions, not the two requested at setup, and
        // returns whether they are granted.
        return PermissionUtil.permissionsCheck(
            mContext as Activity,
            mPermissions,
            null,
            PermissionUtil.RECORD_AUDIO
        )
    }


    /**
     * tab选择
     * @param position 选中第几个 tab
     */
    fun selectTabItem(position: Int) {

        // Tab 2 has no page of its own, so selecting it snaps the bar back to the last real tab
        // and leaves oldPosition unchanged. Tabs 3 and 4 map to pages 2 and 3 because of that gap.
        if (position == 2) {
            mDataBinding.mTabLayout.setCurrentTab(oldPosition)
        } else {
            when (position) {
                0 -> {
                    MobclickAgent.onEvent(mContext, "Um_Page_Detailed")
                    mDataBinding.mainViewPager.setCurrentItem(0)
                    (mContext as Activity).window.setStatusBarColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.app_gray_f5
                        )
                    )
                    // Called each time page 0 becomes current, through a static reference to the
                    // fragment.
                    DetailFragment.sDetailFragment.setBookID()
                }
                1 -> {
                    MobclickAgent.onEvent(mContext, "Um_Page_Statistics")
                    mDataBinding.mainViewPager.setCurrentItem(1)
                    (mContext as Activity).window.setStatusBarColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.app_gray_f5
                        )
                    )
                    ManyPeopleRecordFragment.sManyPeopleRecordFragment.setBookID()
                }
                3 -> {
                    MobclickAgent.onEvent(mContext, "Um_Page_Welfare")
                    mDataBinding.mainViewPager.setCurrentItem(2)
                    (mContext as Activity).window.setStatusBarColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.app_white
                        )
                    )
                }
                4 -> {
                    MobclickAgent.onEvent(mContext, "Um_Page_My")
                    mDataBinding.mainViewPager.setCurrentItem(3)
                    (mContext as Activity).window.setStatusBarColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.app_blue_fc
                        )
                    )
                }
            }
            // Only real page tabs are remembered here, so the snap-back for tab 2 always returns
            // to a tab that has a page.
            oldPosition = position
        }

    }

    /**
     * Nullable, unlike the other three pickers, so its button handlers use safe calls; all four
     * are assigned only by setTabLayoutItem.
     */
    private var mPvCustomLunar: TimePickerView? = null
    private lateinit var mWeekPvCustomLunar: TimePickerView
    private lateinit var mMonthPvCustomLunar: TimePickerView
    private lateinit var mYearPvCustomLunar: TimePickerView
    /**
     * Set by showTimePickerView just before a picker opens, and read when the user confirms, so
     * each posted DateSelectionEvent carries the type that opened the picker.
     */
    private var mType = 0

    /**
     * 条件选择器 - 自定义布局
     */
    private fun initLunarPicker() {

        val selectedDate = Calendar.getInstance()
        val year: Int = Calendar.getInstance()[Calendar.YEAR]
        val month: Int = Calendar.getInstance()[Calendar.MONTH] + 1
        val startDate = Calendar.getInstance()
        // The setter takes a zero-based month, while month holds the one-based number. If the
        // current month is March (MONTH 2), month is 3 and the range starts on 23 April, five
        // years back.
        startDate[year - 5, month] = 23
        val endDate = Calendar.getInstance()
        // The range ends on 28 December (month index 11), five years after the current year.
        endDate[year + 5, 11] = 28
        val optionSelectListener = OnTimeSelectListener { date, _ ->
            val format = SimpleDateFormat("yyyy-MM-dd")
            val substring = format.format(date)
            // Splits the formatted text into three parts: year, month and day. This picker posts
            // only year and month, with an empty week.
            val split = substring.split("-")
            EventBus.getDefault()
                .post(DateSelectionEvent(split[0], split[1], "", mType))
        }
        // The layout callback refers to the field, not a local; this works because the buttons are
        // only clicked after build() has returned and the field is set.
        mPvCustomLunar =
            TimePickerBuilder(mContext, optionSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(
                    R.layout.detail_popupwindow_calendar
                ) { v ->
                    val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnDateSure.setOnClickListener {
                        // returnData fires optionSelectListener with the wheel's date before the
                        // dialog closes.
                        mPvCustomLunar?.returnData()
                        mPvCustomLunar?.dismiss()
                    }
                    tvCancel.setOnClickListener { mPvCustomLunar?.dismiss() }
                }
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(-0x777778)
                .build()
    }

    /**
     * 条件选择器 - 自定义布局 周选择
     */
    private fun initWeekLunarPicker() {

        val selectedDate = Calendar.getInstance()
        val year: Int = Calendar.getInstance()[Calendar.YEAR]
        val month: Int = Calendar.getInstance()[Calendar.MONTH] + 1
        val startDate = Calendar.getInstance()
        // Uses the same range as the year-month picker.
        startDate[year - 5, month] = 23
        val endDate = Calendar.getInstance()
        endDate[year + 5, 11] = 28
        val optionSelectListener  =
            OnTimeSelectListener { date, _ ->
                val format = SimpleDateFormat("yyyy-MM-dd")
                val substring = format.format(date)
                val split = substring.split("-")
                // Also sends the week number that getWeekOfYear gives for the formatted text, so
                // listeners can tell a week choice from a month choice.
                EventBus.getDefault().post(
                    DateSelectionEvent(
                        split[0],
                        split[1],
                        substring.getWeekOfYear().toString(),
                        mType
                    )
                )
            }
        mWeekPvCustomLunar =
            TimePickerBuilder(mContext, optionSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(
                    R.layout.detail_popupwindow_calendar
                ) { v ->
                    val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnDateSure.setOnClickListener {
                        mWeekPvCustomLunar.returnData()
                        mWeekPvCustomLunar.dismiss()
                    }
                    tvCancel.setOnClickListener { mWeekPvCustomLunar.dismiss() }
                }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(-0x777778)
                .build()
    }

    /**
     * 条件选择器 - 自定义布局 月选择
     */
    private fun initMonthLunarPicker() {

        val selectedDate = Calendar.getInstance()
        val year: Int = Calendar.getInstance()[Calendar.YEAR]
        val month: Int = Calendar.getInstance()[Calendar.MONTH] + 1
        val startDate = Calendar.getInstance()
        startDate[year - 5, month] = 23
        val endDate = Calendar.getInstance()
        endDate[year + 5, 11] = 28
        val optionSelectListener  =
            OnTimeSelectListener { date, _ ->
                val format = SimpleDateFormat("yyyy-MM-dd")
                val substring = format.format(date)
                val split = substring.split("-")
                // Builds the same event as the type 0 and 1 picker; only the mType it carries sets
                // the two apart.
                EventBus.getDefault()
                    .post(DateSelectionEvent(split[0], split[1], "", mType))
            }
        mMonthPvCustomLunar =
            TimePickerBuilder(mContext, optionSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(
                    R.layout.detail_popupwindow_calendar
                ) { v ->
                    val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnDateSure.setOnClickListener {
                        mMonthPvCustomLunar.returnData()
                        mMonthPvCustomLunar.dismiss()
                    }
                    tvCancel.setOnClickListener { mMonthPvCustomLunar.dismiss() }
                }
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(-0x777778)
                .build()
    }

    /**
     * 条件选择器 - 自定义布局 年选择
     */
    private fun initYearLunarPicker() {

        // 当前时间
        val selectedDate = Calendar.getInstance()
        val year: Int = Calendar.getInstance()[Calendar.YEAR]
        val month: Int = Calendar.getInstance()[Calendar.MONTH] + 1
        // 开始时间
        val startDate = Calendar.getInstance()
        startDate[year - 5, month] = 23
        // 结束时间
        val endDate = Calendar.getInstance()
        endDate[year + 5, 11] = 28
        val optionSelectListener  =
            OnTimeSelectListener { date, _ ->
                val format = SimpleDateFormat("yyyy-MM-dd")
                val substring = format.format(date)
                val split = substring.split("-")
                // Year-only choice: the month and week fields go out empty.
                EventBus.getDefault()
                    .post(DateSelectionEvent(split[0], "", "", mType))
            }
        mYearPvCustomLunar =
            TimePickerBuilder(mContext, optionSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(
                    R.layout.detail_popupwindow_calendar
                ) { v ->
                    val btnDateSure = v.findViewById<TextView>(R.id.btnDateSure)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    btnDateSure.setOnClickListener {
                        mYearPvCustomLunar.returnData()
                        mYearPvCustomLunar.dismiss()
                    }
                    tvCancel.setOnClickListener { mYearPvCustomLunar.dismiss() }
                }
                .setType(booleanArrayOf(true, false, false, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(-0x777778)
                .build()
    }


    /**
     * 显示日期选择器
     * @param type 选中哪个日期选择 0、1. 年月选 2. 周选 3. 月选 4. 年选
     */
    fun showTimePickerView(type: Int) {
        // Any type outside 0 to 4 stores mType but opens nothing. The three lateinit pickers throw
        // if setTabLayoutItem has not run yet.
        mType = type
        when (mType) {
            0, 1-> {
                mPvCustomLunar?.show()
            }
            2 -> {
                mWeekPvCustomLunar.show()
            }
            3 -> {
                mMonthPvCustomLunar.show()
            }
            4 -> {
                mYearPvCustomLunar.show()
            }

        }
    }

    /**
     * 页面选择
     * @param position 第几个页面
     */
    fun pageSelect(position: Int) {
        // Maps pages back to tabs, the reverse of selectTabItem: page 2 becomes tab 3 and page 3
        // becomes tab 4, skipping tab 2.
        when (position) {
            0 -> {
                mDataBinding.mTabLayout.currentTab = 0
                (mContext as Activity).window.setStatusBarColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.app_gray_f5
                    )
                )
            }
            1 -> {
                mDataBinding.mTabLayout.currentTab = 1
                (mContext as Activity).window.setStatusBarColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.app_gray_f5
                    )
                )
            }
            2 -> {
                mDataBinding.mTabLayout.currentTab = 3
                (mContext as Activity).window.setStatusBarColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.app_white
                    )
                )
            }
            3 -> {
                mDataBinding.mTabLayout.currentTab = 4
                (mContext as Activity).window.setStatusBarColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.app_blue_fc
                    )
                )
            }
        }

    }

    /**
     * Runs on the main thread because it touches views. It jumps to page 2 and its tab 3 and also
     * changes the pager background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageSwitchEvent(pageSwitchEvent: PageSwitchEvent) {
        mDataBinding.mainViewPager.setCurrentItem(2)
        mDataBinding.mTabLayout.currentTab = 3
        mDataBinding.mainViewPager.setBackgroundResource(R.color.app_blue_5a)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskGetEvent(taskGetEvent: TaskGetEvent) {
        // A count of 0 clears the marker on tab 3, and any other count, negative ones included,
        // shows a dot.
        if (taskGetEvent.num == 0) {
            mDataBinding.mTabLayout.hideMsg(3)
        } else {
            mDataBinding.mTabLayout.showDot(3)
        }
    }

    /**
     * Moves to page 1 and its tab 1 together, so the bar and the pager stay in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinGroupEvent(joinGroupEvent: JoinGroupEvent) {
        mDataBinding.mainViewPager.setCurrentItem(1)
        mDataBinding.mTabLayout.currentTab = 1
    }


    /**
     * 请求成功
     * @param json
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        // Requests sent through mModel come back here; the name of the request picks the branch,
        // and any other name is ignored here after the base class handles it.
        when (json.responseName) {
            "getAppVersion" -> {
                val appVersionName = getAppVersionName(mContext)
                val data = (json as AppVersionResponse).data
                data?.let { mData ->
                    val version = mData.version
                    // Names are compared part by part as numbers, so 1.10 is above 1.9 and 1.0.1
                    // above 1.0. An update is offered only when the server version is strictly
                    // higher.
                    if (!appVersionName.isNullOrEmpty() && compareVersion(version, appVersionName) > 0) {
                        //是否强制更新下载
                        val forceDownload = mData.is_force == 1
                        // Kept in mUrl, while the dialog and its download callback use the same
                        // URL directly.
                        mUrl = data.url
                        updateUtil.showUpDateDialog(
                            forceDownload,
                            mContext,
                            mData.msg,
                            data.url,
                            mDataBinding.mainViewPager.rootView
                        ) {
                            // Runs when the user accepts the update in the dialog and receives the
                            // URL the dialog hands back.
                            updateUtil.downloadNewApk(it, mContext)
                        }
                    }
                }
            }

            "voiceBill" -> {
                //统计语音记账点击
                MobclickAgent.onEvent(
                    mContext,
                    "Um_Event_AccountingAuto"
                )
                // A recognized bill is dropped without an event when any voice permission is
                // missing; the analytics event above is still sent.
                if (!isHavePermissions()) {
                    return
                }
                (json as VoiceBillResponse).data?.let {
                    // Sends the parsed bill to subscribers for manual recording; a null data field
                    // posts nothing.
                    EventBus.getDefault().post(
                        ManualRecordEvent(it)
                    )
                }
            }
        }
    }

    /**
     * Compares two dotted version names part by part as numbers, a missing part counting as 0.
     * Positive when [first] is the higher one.
     */
    private fun compareVersion(first: String, second: String): Int {
        // Parts that are not plain numbers count as 0. For example, "2.0" and "2" compare equal,
        // and "2.1-beta" against "2.1" also compares equal.
        val firstParts = first.split(".")
        val secondParts = second.split(".")
        for (i in 0 until maxOf(firstParts.size, secondParts.size)) {
            val diff = (firstParts.getOrNull(i)?.toIntOrNull() ?: 0) - (secondParts.getOrNull(i)?.toIntOrNull() ?: 0)
            // The first differing part decides. For "1.2.9" against "1.3", the second part gives 2
            // minus 3, so the result is -1 and no update is offered.
            if (diff != 0) return diff
        }
        return 0
    }

    private var mUrl = ""

    /**
     * 安装更新包
     */
    fun installApp() {
        // Delegates to the update window, which installs the package it downloaded.
        updateUtil.installApp()
    }


    /**
     * 语音控制章节
     */
    private val AUDIO_DIR_NAME = "audio_cache"
    /**
     * Passed as-is to AudioRecordManager as the maximum voice duration.
     */
    private val MAX_VOICE_TIME = 20
    private lateinit var mAudioDir: File
    /**
     * Press time taken from elapsedRealtime, which counts from boot and ignores wall-clock
     * changes, so the hold length stays correct.
     */
    private var smStartRecTime: Long = 0
    /**
     * Null until init runs and again after onCleared; init uses this null value to know it must
     * build the voice objects.
     */
    private var myRecognizer: MyRecognizer? = null
    private lateinit var mRecordVoicePopWindow: RecordVoicePopWindow

    /**
     * Checked before a recognized bill is used; see isHavePermissions.
     */
    private val mPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.INTERNET,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Requested once during setup, separately from the voice permissions.
     */
    private val mPermissions2 = arrayOf<String>(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view model, so
     * parsing and the voiceBill call run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private val mRecognizerHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val result = msg.obj.toString()
            //截取识别结果
            val start = result.indexOf("识别结束，结果是", 0)
            if (start != -1) {
                val key = "识别结束，结果是"
                // Skips one more character after the marker and reads up to the next closing ”
                // mark, so only the recognized text inside the quotes reaches the model.
                val end = result.indexOf("”", start + key.length + 1)
                val substring = result.substring(start + key.length + 1, end)
                // The reply to this request returns through success under "voiceBill".
                mModel.voiceBill(substring)
            }
        }
    }

    //创建通知渠道
    fun createMusicNotification(context: Context) {
        // Creating a channel that already exists with the same id leaves it in place, so calling
        // this again is harmless.
        val manager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(
                "channel_1",
                "channel_name_1",
                NotificationManager.IMPORTANCE_HIGH
            )
        )
        val builder = Notification.Builder(context, "channel_1")
        builder.setSmallIcon(R.mipmap.app_load)
        // Secret visibility hides the notification on the lock screen. Ongoing with auto-cancel
        // off keeps it in the shade after a tap.
        builder.setVisibility(Notification.VISIBILITY_SECRET)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        builder.setShowWhen(true)
        val remoteViews = RemoteViews(context.packageName, R.layout.notification_custom)

        //减
        var intent = Intent(mContext, RecordingActivity::class.java)
        // The recording screen reads this extra; here 0 marks the subtract button and 1 marks the
        // add button.
        intent.putExtra("NOTIFICATION", 0)
        val pendingSubtract =
            PendingIntent.getActivity(mContext, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.linSubtract, pendingSubtract)

        //加
        intent = Intent(mContext, RecordingActivity::class.java)
        intent.putExtra("NOTIFICATION", 1)
        val pendingAdd =
            PendingIntent.getActivity(mContext, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.linAdd, pendingAdd)
        //图表
        intent = Intent(mContext, StatisticalActivity::class.java)
        // The statistics screen receives a boolean extra here, not an integer like the other two.
        intent.putExtra("NOTIFICATION", true)
        val pendingChart =
            PendingIntent.getActivity(mContext, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.linChart, pendingChart)
        builder.setCustomContentView(remoteViews)
        // A fixed id means each call replaces the same notification rather than adding another.
        manager.notify(10, builder.build())
    }

    /**
     * Guarded by myRecognizer, so repeated calls keep the existing pop window, recognizer and
     * audio setup; after onCleared nulls it, a new call builds them again.
     */
    fun init() {
        if (myRecognizer == null) {
            //录音实例化
            mRecordVoicePopWindow = RecordVoicePopWindow(mContext)
            //语音实例化
            val listener: IRecogListener = MessageStatusRecogListener(mRecognizerHandler)
            // The recognizer reports its status through the listener into mRecognizerHandler,
            // where the final text is parsed.
            myRecognizer = MyRecognizer(mContext, listener)
            // Audio goes into the audio_cache folder under the app's external cache directory.
            // mkdirs also creates missing parent folders.
            mAudioDir = File(mContext.externalCacheDir, AUDIO_DIR_NAME)
            //文件不存在则创建
            if (!mAudioDir.exists()) {
                mAudioDir.mkdirs()
            }
            // Must follow mAudioDir, because the recorder's save path is read from it.
            initAudioManager()
        }
    }

    //开始语音识别
    private fun start() {
        val params = LinkedHashMap<String, Any?>()
        // Runs the recognition self-check on the same parameter map that is then passed to start;
        // what 100 carries a finished check whose error text is only logged.
        AutoCheck(mContext, object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    val autoCheck: AutoCheck = msg.obj as AutoCheck
                    synchronized(autoCheck) {
                        val message: String = autoCheck.obtainErrorMessage()
                        LogTool.logD("VoiceBillViewModel", message)
                    }
                }
            }
        }, false).checkAsr(params)
        // Starts recognition even if the self-check reports a problem; the check only affects the
        // log.
        myRecognizer?.start(params)
    }

    /**
     * 语音
     */
    //开始语音
    fun startRecord() {
        // Marks the press; continueRecord and stopRecord measure the hold time from this stamp.
        smStartRecTime = SystemClock.elapsedRealtime()
    }

    //继续语音
    fun continueRecord() {
        // A hold of 100 ms or less does not start recording, so a quick tap never shows the
        // recording pop window.
        if (!checkAudioTimeLength()) return
        AudioRecordManager.getInstance(mContext).startRecord()
        mRecordVoicePopWindow.showAsDropDown(mDataBinding.btnAdd.rootView)
    }

    //按住时长是否超过100毫秒
    private fun checkAudioTimeLength(): Boolean {
        val current = SystemClock.elapsedRealtime()
        // Strictly more than 100 ms counts as a hold. A release after 60 ms gives 60 > 100, which
        // is false, so it is treated as a tap.
        return current - smStartRecTime > 100
    }

    //停止录音
    fun stopRecord() {
        // After a real hold, both the recorder and the recognizer stop. A tap instead opens the
        // recording screen for manual entry.
        if (checkAudioTimeLength()) {
            AudioRecordManager.getInstance(mContext).stopRecord()
            myRecognizer?.stop()

        } else {
            MobclickAgent.onEvent(mContext, "Um_Event_Accounting3")
            val intent =
                Intent(mContext, RecordingActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the recognizer and clears the field, so a later init builds a new one.
        myRecognizer?.release()
        myRecognizer = null
        // Matches the register call in setTabLayoutItem, so the bus no longer holds this view
        // model.
        EventBus.getDefault().unregister(this)
    }


    /**
     * AudioRecordManager is fetched as a shared instance, so these settings and this listener
     * replace any set earlier on it.
     */
    private fun initAudioManager() {
        AudioRecordManager.getInstance(mContext).setAudioSavePath(mAudioDir.absolutePath)
        AudioRecordManager.getInstance(mContext).setMaxVoiceDuration(MAX_VOICE_TIME)
        AudioRecordManager.getInstance(mContext)
            .setAudioRecordListener(object : IAudioRecordListener {
                override fun initTipView() {}
                override fun setTimeoutTipView(counter: Int) {
                    mRecordVoicePopWindow.showTimeOutTipView(counter)
                }

                override fun setRecordingTipView() {
                    mRecordVoicePopWindow.showRecordingTipView()
                }

                override fun setAudioShortTipView() {
                    mRecordVoicePopWindow.showRecordTooShortTipView()
                }

                override fun setCancelTipView() {
                    mRecordVoicePopWindow.showCancelTipView()
                }

                override fun destroyTipView() {
                    mRecordVoicePopWindow.dismiss()
                }

                // Recognition starts only when the recorder reports that recording has begun, not
                // on the button press itself.
                override fun onStartRecord() {
                    start()
                }

                override fun onFinish(audioPath: Uri, duration: Int) {
                }

                override fun onAudioDBChanged(db: Int) {
                    // Passes each volume level straight to the pop window's meter.
                    mRecordVoicePopWindow.updateCurrentVolume(db)
                }
            })
    }

}
