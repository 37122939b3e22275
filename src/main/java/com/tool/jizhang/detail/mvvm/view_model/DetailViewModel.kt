/*
 * The view model behind the bill detail screen. It loads the user's account books and one month of
 * bills for the selected book, and keeps the bill list and the income, pay and balance figures in
 * step with EventBus events from other screens. It also runs the free-coin, video-coin and sign-in
 * rewards. Requests go out through DetailModel, and their results come back into success or error,
 * keyed by responseName; those handlers fill mBooksResponse, mBillList and the adapters. initView
 * must run first because it creates the popups and adapters, registers with EventBus and starts
 * the first requests; onCleared unregisters, cancels mJob and saves the video countdown.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailFragmentDetailLayoutBinding
import com.tool.jizhang.detail.adapter.BooksAdapter
import com.tool.jizhang.detail.adapter.DetailAdapter
import com.tool.jizhang.detail.adapter.RecentRecordAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.BooksResponse.BooksDataDTO.AccountBookListDTO
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.api.bean.GetBillResponse.GetBillDataDTO.BillListDTO
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseResponse
import com.tool.jizhang.detail.api.bean.GoldTaskResponse
import com.tool.jizhang.detail.api.bean.SignInResponse
import com.tool.jizhang.detail.event.AddBookEvent
import com.tool.jizhang.detail.event.DateSelectionEvent
import com.tool.jizhang.detail.event.DeleteBillEvent
import com.tool.jizhang.detail.event.GetCoinEvent
import com.tool.jizhang.detail.event.GoldDoubleEvent
import com.tool.jizhang.detail.event.ManualRecordEvent
import com.tool.jizhang.detail.event.RecordingDataEvent
import com.tool.jizhang.detail.mvvm.model.DetailModel
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.detail.ui.StatisticalActivity
import com.tool.jizhang.detail.widget.ModifyBillPopupWindow
import com.tool.jizhang.detail.widget.SignInCalendarPopupWindow
import com.tool.jizhang.detail.widget.SignInPopupWindow
import com.tool.jizhang.mine.event.DeleteBooksEvent
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.mine.event.ModifyBooksEvent
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.ad.AdConfigurationUtil
import com.tool.jizhang.utils.ad.AdvertisingUtil
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow
import com.tool.jizhang.utils.setVisible
import com.tool.jizhang.utils.zeroStr
import com.tool.jizhang.utils.keepTwoDecimals
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账单页面viewModel
 */
class DetailViewModel : BaseViewModel<DetailFragmentDetailLayoutBinding>(), CoroutineScope {
    /**
     * Created in initView with the flag true; after a free-coin claim succeeds it is loaded with
     * the amount received.
     */
    private lateinit var mFreeCoinPopupWindow: SignInPopupWindow
    /**
     * Created with the flag false; filled after a video reward and shown by onGoldDoubleEvent.
     */
    private lateinit var mVideoPopupWindow: SignInPopupWindow
    /**
     * Its callback works on mBillListDTO, which the recent-record item click sets just before
     * showing it.
     */
    private lateinit var mModifyBillPopupWindow: ModifyBillPopupWindow
    /**
     * Displays mBillList; handlers pass it the same list instance through setData, then mutate
     * that list in place.
     */
    internal lateinit var mRecentRecordAdapter: RecentRecordAdapter
    private lateinit var mBooksAdapter: BooksAdapter
    private var mDetailAdapter: DetailAdapter? = null
    var activity: FragmentActivity? = null
    /**
     * Constructed with this view model, so each request's result arrives back in success or error.
     */
    val mModel = DetailModel(this)
    /**
     * Every loaded page of bills for mYear/mMonth/mBookID, kept grouped by date through
     * dataRefactoring.
     */
    var mBillList = mutableListOf<BillListDTO>()
    /**
     * Year and month as plain numeric strings, with the month not zero-padded (March is "3"), used
     * as the getBill query.
     */
    internal var mYear: String = ""
    internal var mMonth: String = ""
    /**
     * Destroyed and replaced on each videoAd call.
     */
    private var mRewardVideoAD: ExpressRewardVideoAD? = null
    /**
     * Both ids are overwritten in showAd before use; if an id is empty there, showAd dismisses the
     * loading popup instead of requesting an ad.
     */
    private var mPosId = "YOUR_GDT_POS_ID"
    private var mCodeId = "YOUR_PANGOLIN_CODE_ID"
    private var isPangolinAd = true
    /**
     * Parent job of coroutineContext, cancelled in onCleared; the goldTask/signIn launch in
     * initView uses its own IO scope and is not tied to it.
     */
    private var mJob: Job = Job()
    private var mIncome = 0f
    private var mPay = 0f
    //免费金币
    private var mFreeCoin = 0
    /**
     * Millisecond timestamp that initFreeTime persists under USER_FREE_COIN_TIME, read once when
     * the view model is built; 0 means none was stored.
     */
    private var mFreeTime = SharedPreferencesTool.getSharedPreferencesLong("USER_FREE_COIN_TIME", 0L)
    /**
     * Seconds until the next free coin, as derived from goldTask or reset after a claim.
     */
    private var mCountDownFreeTime = 0L
    /**
     * coin_id of the free task from goldTask, sent back with a free claim.
     */
    private var mFreeCoinId = 0
    //视频金币
    private var mVideoCountdownTime = 0L
    private var isVideoCountdownFinish = false
    /**
     * coin_id of the video task from goldTask, sent with every video reward request.
     */
    private var mVideoCoinId = 0
    //今日获取金币
    private var mTodayGetCoin = 0
    private var mAppConfiguration = 0

    /**
     * Shows the loading popup, then picks the reward-video source from
     * AdConfigurationUtil.xuanfuConfiguration: 0 alternates between the two, 1 uses
     * PangolinAdvertisingUtil and 2 uses AdvertisingUtil through videoAd. Here the popup is
     * dismissed only when the chosen id is empty. Every reward callback sets mType to "video" and
     * requests goldCoinsIncrease, so the reward is applied in success.
     */
    fun showAd() {
        val xuanfuConfiguration = AdConfigurationUtil.xuanfuConfiguration()
        mCodeId = PangolinAdvertisingUtil.xuanfu
        mPosId = AdvertisingUtil.xuanfu
        LoadProgressPopupWindow.popupWindow?.showAsDropDown(mDataBinding.rvBooks.rootView)
        when(xuanfuConfiguration){
            0 ->{//交替使用
                // Reads the stored flag and writes its negation, so consecutive calls swap
                // sources: with the default false the first call goes to videoAd and stores true,
                // and the next one takes the Pangolin branch.
                isPangolinAd = SharedPreferencesTool.getSharedPreferencesBoolean("SHUFFLING_AD", false)
                SharedPreferencesTool.putSharedPreferences("SHUFFLING_AD", !isPangolinAd)
                if (isPangolinAd) {
                    if (mCodeId.isNotEmpty()) {
                        PangolinAdvertisingUtil.createTTAdNative(mContext)     //创建广告管理类的实例
                        PangolinAdvertisingUtil.initPangolinAdManager(mContext, mCodeId) {
                            // Setting mType makes success's goldCoinsIncrease branch treat the
                            // response as a video reward and restart the 1800-second cooldown.
                            mType = "video"
                            // Reward size depends on today's total: at 950 coins the request is
                            // for 100, and at 1000 or more it is for 50.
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
            // The configuration values 0, 1 and 2 each have a branch; any other value matches
            // none, so no ad is requested.
            1 ->{//优先使用穿山甲
                if (mCodeId.isNotEmpty()) {
                    PangolinAdvertisingUtil.createTTAdNative(mContext)     //创建广告管理类的实例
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
            2 ->{//优先使用广点通
                if (mPosId.isNotEmpty()) {
                    videoAd()
                } else {
                    LoadProgressPopupWindow.popupWindow?.dismiss()
                }
            }
        }
    }

    /**
     * Releases the previous ad, then builds a new one with two callbacks: the first plays the ad
     * once it loads, and the second requests the video reward when playback completes.
     */
    private fun videoAd(){
        mRewardVideoAD?.destroy()
        mRewardVideoAD = AdvertisingUtil.initAdManager(mContext, mPosId, {
            // This reads mRewardVideoAD, so it depends on the load callback firing after
            // initAdManager has returned and the field holds the new ad.
            AdvertisingUtil.showAd(mRewardVideoAD, mContext)     //播放广点通视频广告
        }, {
            //广点通视频播放完成回调
            mType = "video"
            if (mTodayGetCoin < 1000) {
                mModel.goldCoinsIncrease(100, mType, mVideoCoinId)
            } else {
                mModel.goldCoinsIncrease(50, mType, mVideoCoinId)
            }
        })
    }

    /**
     * Coroutines launched on this scope run on the Default dispatcher under mJob, so cancelling
     * mJob stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * Builds the popups and both lists, shows the current month, registers for events and starts
     * the first requests. If a token is stored it fetches books and page 1 of bills; otherwise it
     * fills the book strip locally. It also wires pull-to-refresh and load-more to getBill with
     * the shared mYear/mMonth/mBookID/mPage query.
     */
    fun initView() {

        mFreeCoinPopupWindow = SignInPopupWindow(mContext, true)
        mVideoPopupWindow = SignInPopupWindow(mContext, false)
        mModifyBillPopupWindow = ModifyBillPopupWindow(mContext)
        mModifyBillPopupWindow.iModifyBillPopupWindow = object :
            ModifyBillPopupWindow.IModifyBillPopupWindow {
            override fun modifyOrDelete(position: Int) {
                // Position 1 deletes the bill remembered in mBillListDTO. Any other position opens
                // RecordingActivity in edit mode, prefilled with that bill's fields.
                if (position == 1) {
                    // success's deleteBill branch finds the row by mBillListDTO.bill_id, so
                    // mBillListDTO must not change before the response arrives.
                    mModel.deleteBill(mBillListDTO.bill_id)
                } else {
                    MobclickAgent.onEvent(mContext, "Um_Event_EditAccount")
                    val intent = Intent(mContext, RecordingActivity::class.java)
                    intent.putExtra("IS_EDIT", true)
                    intent.putExtra("EDIT_BILL_REMARK", mBillListDTO.remark)
                    intent.putExtra("EDIT_BILL_CREATEDATE", mBillListDTO.create_date)
                    intent.putExtra("EDIT_BILL_AMOUNT", mBillListDTO.amount)
                    intent.putExtra("EDIT_BILL_IS_INCOME", mBillListDTO.is_income)
                    intent.putExtra("EDIT_BILL_CATEGORY_ID", mBillListDTO.category_id)
                    intent.putExtra("EDIT_BILL_ID", mBillListDTO.bill_id)
                    intent.putExtra("EDIT_BILL_PAY_WAY", mBillListDTO.icon)
                    mContext.startActivity(intent)
                }
                // The popup is dismissed after either choice.
                mModifyBillPopupWindow.dismiss()
            }
        }

        // The current book defaults to 1 when no book id is stored; it is mirrored into the
        // companion's sBookID for code that reads it statically.
        mBookID = SharedPreferencesTool.getSharedPreferencesInt("BOOK_ID", 1)
        sBookID = mBookID
        val calendar: Calendar = Calendar.getInstance()
        mYear = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH counts from 0, hence the +1: March gives 2 + 1 = "3".
        mMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        // Zero padding is only for the label ("03"); mMonth itself stays "3" for requests.
        val monthTime = if (mMonth.length < 2) {
            "0$mMonth"
        } else {
            mMonth
        }
        // The year is already a string; the label joins year, the padded month and unit
        // characters, for example 2024, 03.
        mDataBinding.tvCalendarContent.text = "$mYear" + "年" + monthTime + "月"

        // Every @Subscribe handler below is delivered only after this registration; onCleared
        // unregisters it.
        EventBus.getDefault().register(this)
        val linearLayoutManager = LinearLayoutManager(mContext)
        // The account books scroll as a horizontal strip.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mBooksAdapter = BooksAdapter(mContext)
        mBooksAdapter.setIBooksAdapter(object : BooksAdapter.IBooksAdapter {
            // Tapping a book in the strip reloads bills for that book through showBook.
            override fun switchBook(accountBookId: Int) = showBook(accountBookId)
        })
        mDataBinding.rvBooks.layoutManager = linearLayoutManager
        mDataBinding.rvBooks.adapter = mBooksAdapter
        (mDataBinding.rvBooks.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        mRecentRecordAdapter = RecentRecordAdapter(mContext)
        val recentRecordLayoutManager = LinearLayoutManager(mContext)
        mDataBinding.rvRecentRecord.layoutManager = recentRecordLayoutManager
        mDataBinding.rvRecentRecord.adapter = mRecentRecordAdapter

        mRecentRecordAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<BillListDTO> {
            override fun onItemClick(item: BillListDTO, position: Int) {
                // A logged-out tap goes to the login screen instead of opening the modify popup.
                if (SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN").isNullOrEmpty()) {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                    return
                }
                // Remembered for the popup's modify/delete callback and for the later deleteBill
                // result.
                mBillListDTO = item
                mModifyBillPopupWindow.showAsDropDown(mDataBinding.rvBooks.rootView)
            }
        })
        // Requests need a stored token; without one, the strip gets a default book with id 1,
        // already selected, followed by the add tile.
        if (!SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN").isNullOrEmpty()) {
            mModel.getBooks()
            mModel.getBill(mYear, mMonth, mBookID, mPage)
        } else {
            val mLoginData = mutableListOf<AccountBookListDTO>()
            mLoginData.add(AccountBookListDTO().apply {
                account_book_name = "总账本"
                isSelect = true
                account_book_cover =
                    "http://cdn.example/static/img/account_book/s_account_book_1.png"
                account_book_id = 1
            })
            mLoginData.add(AccountBookListDTO().apply {
                // An entry with isAdd set is the trailing add-book tile; getBooks success and
                // onAddBookEvent also keep it last.
                isAdd = true
                account_book_cover =
                    "http://cdn.example/static/img/account_book/s_account_book_1.png"
            })
            mBooksAdapter.setData(mLoginData)
        }

        // Both results are handled in success under the goldTask and signIn names.
        CoroutineScope(Dispatchers.IO).launch {
            mModel.goldTask()
            mModel.signIn()
        }
        mDataBinding.refreshLayout.setOnRefreshListener {
            // Logged out, a refresh only closes the spinner; logged in, it reloads books and, once
            // a book id is set (not -1), page 1 of bills.
            if (SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN").isNullOrEmpty()) {
                mDataBinding.refreshLayout.finishRefresh()
                return@setOnRefreshListener
            }
            mModel.getBooks()
            if (mBookID != -1) {
                mPage = 1
                mModel.getBill(mYear, mMonth, mBookID, mPage)
            }
        }
        mDataBinding.refreshLayout.setOnLoadMoreListener {
            if (SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN").isNullOrEmpty()) {
                mDataBinding.refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // The page number advances before the request; success appends to the list because
            // mPage is then above 1.
            mPage += 1
            mModel.getBill(mYear, mMonth, mBookID, mPage)
        }
    }

    /**
     * Plays objectAnimator inside freeAnimator for 3000 ms and starts videoAnimator when it ends.
     */
    private fun initAnimatorSet(freeAnimator: AnimatorSet, videoAnimator: AnimatorSet, objectAnimator: ObjectAnimator) {
        freeAnimator.play(objectAnimator)
        freeAnimator.duration = 3000
        // 第一段动画结束后接着播放第二段
        freeAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Animator also calls onAnimationEnd after end() or cancel(), so the second set
                // starts in those cases too.
                videoAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Kind of the last coin claim, "free" or "video"; success reads it to decide which reward
     * state to reset.
     */
    private var mType: String = ""
    /**
     * mFreeAnimator1 and mVideoAnimator1 are started by goldTask results to signal a claimable
     * reward, and the free pair is ended after a free claim succeeds.
     */
    private val mFreeAnimator1 = AnimatorSet()
    private val mFreeAnimator2 = AnimatorSet()
    private val mVideoAnimator1 = AnimatorSet()
    private val mVideoAnimator2 = AnimatorSet()
    private val mRedEnvelopeAnimator1 = AnimatorSet()
    private val mRedEnvelopeAnimator2 = AnimatorSet()

    /**
     * Seconds needed per free coin: 300 once today's total reaches 200, otherwise 180.
     */
    private var mGoldTime = 0

    /**
     * Claims all free coins counted so far: with mFreeCoin at 4 it requests 4 coins for
     * mFreeCoinId, and success then resets the count because mType is "free".
     */
    fun goldCoinsIncrease(type: String) {
        mType = type
        mModel.goldCoinsIncrease(mFreeCoin, type, mFreeCoinId)
    }

    fun goStatisticalActivity(){
        val intent = Intent(mContext, StatisticalActivity::class.java)
        mContext.startActivity(intent)
    }

    /**
     * ASYNC delivery runs this on a background thread. Without data it opens an empty recording
     * screen; with data it passes the bill's fields as Voice_ extras so the screen opens
     * prefilled.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onManualRecordEvent(manualRecordEvent: ManualRecordEvent) {
        val data = manualRecordEvent.data
        if (data == null) {
            val intent = Intent(mContext, RecordingActivity::class.java)
            mContext.startActivity(intent)
        } else {
            MobclickAgent.onEvent(mContext, "Um_Event_AccountingAuto3")
            val name = data.remark
            val creatDate = data.create_date
            val amount = data.amount
            val isIncome = data.is_income
            val categoryId = data.category_id
            val intent = Intent(mContext, RecordingActivity::class.java)
            intent.putExtra("Voice_bill_name", name)
            intent.putExtra("Voice_bill_createDate", creatDate)
            intent.putExtra("Voice_bill_amount", amount)
            intent.putExtra("Voice_bill_is_income", isIncome)
            intent.putExtra("Voice_bill_category_id", categoryId)
            mContext.startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldDoubleEvent(goldDoubleEvent: GoldDoubleEvent) {
        // The event carries the coin amount, which is shown in the video popup.
        mVideoPopupWindow.setTvGetGold(goldDoubleEvent.coin.toString() + "金币")
        mVideoPopupWindow.showAsDropDown(mDataBinding.rvBooks.rootView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // After login, books and page 1 of bills are refetched, as in pull-to-refresh.
        mModel.getBooks()
        if (mBookID != -1) {
            mPage = 1
            mModel.getBill("$mYear", mMonth, mBookID, 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBooksEvent(deleteBooksEvent: DeleteBooksEvent) {
        var index = -1
        // Requires mBooksResponse to be loaded, i.e. getBooks succeeded. index keeps the last
        // matching position, and stays -1 for a book this list doesn't hold (a group's book).
        for (i in 0 until mBooksResponse!!.data.account_book_list.size) {
            if (deleteBooksEvent.book_id == mBooksResponse!!.data.account_book_list[i].account_book_id) {
                index = i
            }
        }
        if (index != -1) mBooksResponse!!.data.account_book_list.removeAt(index)
        // The adapter is refreshed from the list even when no entry was removed.
        mBooksAdapter.setData(mBooksResponse!!.data.account_book_list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBillEvent(editBillEvent: EditBillEvent) {
        ToastUtil.showShort("编辑成功")
        // The edited bill is not patched locally; page 1 is refetched so the list and the server
        // totals both update.
        mPage = 1
        mModel.getBill(mYear, mMonth, mBookID, 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateSelectionEvent(dateSelectionEvent: DateSelectionEvent) {
        // Only type 0 changes this screen's month; any other type is ignored here. The label shows
        // the month as it arrives, without padding.
        if (dateSelectionEvent.type==0){
            mPage = 1
            mYear = dateSelectionEvent.year
            mMonth = dateSelectionEvent.month
            mModel.getBill(mYear, mMonth, mBookID, mPage)
            mDataBinding.tvCalendarContent.text = "$mYear" + "年" + "$mMonth" + "月"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyBooksEvent(modifyBooksEvent: ModifyBooksEvent) {
        val mAccountBookListDTO = modifyBooksEvent.mAccountBookListDTO
        // Matching entries get the event's name and cover in place, and the adapter then rebinds
        // the whole list; mBooksResponse must already be loaded.
        for (i in 0 until mBooksResponse!!.data.account_book_list.size) {
            if (mBooksResponse!!.data.account_book_list[i].account_book_id == mAccountBookListDTO.account_book_id) {
                mBooksResponse!!.data.account_book_list[i].account_book_name =
                    mAccountBookListDTO.account_book_name
                mBooksResponse!!.data.account_book_list[i].account_book_id =
                    mAccountBookListDTO.account_book_id
                mBooksResponse!!.data.account_book_list[i].account_book_cover =
                    mAccountBookListDTO.account_book_cover
            }
        }
        mBooksAdapter.setData(mBooksResponse!!.data.account_book_list)
    }

    /**
     * Empties the list and notifies at once so the previous book's bills disappear before the new
     * ones load, then resets paging and makes accountBookId current in both mBookID and sBookID.
     */
    private fun showBook(accountBookId: Int) {
        mBillList.clear()
        mRecentRecordAdapter.notifyDataSetChanged()
        mPage = 1
        mBookID = accountBookId
        sBookID = accountBookId
        mModel.getBill(mYear, mMonth, accountBookId, mPage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookEvent(addBookEvent: AddBookEvent) {
        // Assumes the last entry is the add tile: it is removed, every book is deselected, the new
        // book is appended as selected, and a fresh add tile using the new book's cover goes back
        // at the end.
        mBooksResponse!!.data.account_book_list.removeAt(mBooksResponse!!.data.account_book_list.size - 1)
        for (i in 0 until mBooksResponse!!.data.account_book_list.size) {
            mBooksResponse!!.data.account_book_list[i].isSelect = false
        }
        addBookEvent.bookBean.isSelect = true
        mBooksResponse!!.data.account_book_list.add(addBookEvent.bookBean)
        mBooksResponse!!.data.account_book_list.add(AccountBookListDTO().apply {
            isAdd = true
            account_book_cover = addBookEvent.bookBean.account_book_cover
        })

        mBooksAdapter.notifyDataSetChanged()
        // The new book becomes the current one, as a tap on it would make it.
        showBook(addBookEvent.bookBean.account_book_id)

        // A new book has no bills yet, so the empty layout is shown immediately rather than
        // waiting for the getBill result.
        mDataBinding.ivFunctionIntroduced.setVisible(false)
        mDataBinding.clNoData.setVisible(true)
        mDataBinding.rvRecentRecord.setVisible(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordingDataEvent(recordingDataEvent: RecordingDataEvent) {
        // Events for several records are applied only while book 1 is current; otherwise they are
        // dropped.
        if (recordingDataEvent.isManyRecord && mBookID != 1) return

        mDataBinding.clNoData.setVisible(false)
        mDataBinding.ivFunctionIntroduced.setVisible(false)
        mDataBinding.rvRecentRecord.setVisible(true)
        ToastUtil.showShort("添加成功")
        // The new bill is added locally rather than refetched.
        val data = recordingDataEvent.addBillDataDTO
        mBillList.add(0, data)
        // The new bill is prepended, then every isFirstDate flag is cleared so that dataRefactoring
        // can recompute group starts over the whole list.
        for (i in mBillList) {
            i.isFirstDate = false
        }
        val dataRefactoring = dataRefactoring(mBillList)
        mBillList.clear()
        mBillList.addAll(dataRefactoring)
        mRecentRecordAdapter.setData(mBillList)
        // Totals are adjusted from the numbers already shown, not refetched, so those text views
        // must hold plain numbers that toFloat accepts. The balance is always the income text
        // minus the pay text: for example, 200 minus 15.5 gives 184.5.
        if (data.is_income == 1) {
            mDataBinding.tvPayNum.text =
                zeroStr(keepTwoDecimals(mDataBinding.tvPayNum.text.toString().toFloat().plus(data.amount.toFloat()).toString()).toString())
            mDataBinding.tvSurplusNum.text =
                zeroStr(keepTwoDecimals(mDataBinding.tvIncomeNum.text.toString().toFloat().minus(mDataBinding.tvPayNum.text.toString().toFloat()).toString()).toString())
        } else {
            mDataBinding.tvIncomeNum.text =
                zeroStr(keepTwoDecimals(mDataBinding.tvIncomeNum.text.toString().toFloat().plus(data.amount.toFloat()).toString()).toString())
            mDataBinding.tvSurplusNum.text =
                zeroStr(keepTwoDecimals(mDataBinding.tvIncomeNum.text.toString().toFloat().minus(mDataBinding.tvPayNum.text.toString().toFloat()).toString()).toString())
        }
    }

    /**
     * Groups bills by create_date. Distinct dates are sorted descending as plain strings, so the
     * order is chronological only if every create_date has the same fixed-width format. Within one
     * date the input order is kept. Example: dates B, A, B (B after A) become B, B, A, with
     * isFirstDate set on positions 0 and 2.
     */
    internal fun dataRefactoring(data: MutableList<BillListDTO>): MutableList<BillListDTO> {
        val times = mutableListOf<String>()
        for (i in data.indices) {
            val time = data[i].create_date
            // The first date is seeded here; the scan below then finds it, so it is not added
            // twice.
            if (times.isEmpty()) {
                times.add(time)
            }
            var isFilter = false
            for (j in times) {
                if (j == time) {
                    isFilter = true
                }
            }
            if (!isFilter) {
                times.add(time)
            }
        }
        // Sorting is skipped when there is at most one distinct date.
        if (times.size > 1) {
            times.sortByDescending { it }
        }
        val list = mutableListOf<BillListDTO>()
        // Scanning all bills once per date costs dates × bills comparisons but keeps the input
        // order within each date.
        for (i in times) {
            for (j in data) {
                if (i == j.create_date) {
                    list.add(j)
                }
            }
        }

        // Flags are only ever set to true here, never cleared, so a caller reusing old items has
        // to reset isFirstDate beforehand.
        for (i in list.indices) {
            val dto = list[i]
            if (i == 0) {
                dto.isFirstDate = true
            } else {
                val dto2 = list[i - 1]
                if (dto2.create_date != dto.create_date) {
                    dto.isFirstDate = true
                }
            }
        }
        return list
    }

    /***
     * 响应数据成功
     * @param json 响应数据
     */
    override fun success(json: BaseResponse) {
        // The base handler runs first, then the response is handled according to its responseName.
        super.success(json)
        when (json.responseName) {
            "getBooks" -> {
                //获取账本成功
                mDataBinding.refreshLayout.finishRefresh()
                // Kept so the book events can edit the list later; they all dereference it with
                // !!.
                mBooksResponse = json as BooksResponse
                mBooksResponse?.data?.let { data ->
                    if (!data.account_book_list.isNullOrEmpty()) {
                        // map is used only for its side effect of selecting the book whose id
                        // equals mBookID; other entries keep their current isSelect.
                        mBooksResponse!!.data.account_book_list.map { dto ->
                            if (mBookID == dto.account_book_id) {
                                dto.isSelect = true
                            }
                        }
                        // The add tile borrows the first book's cover. An empty book list leaves
                        // the adapter untouched.
                        mBooksResponse!!.data.account_book_list.add(AccountBookListDTO().apply {
                            isAdd = true
                            account_book_cover = mBooksResponse!!.data.account_book_list[0].account_book_cover
                        })
                        mBooksAdapter.setData(mBooksResponse!!.data.account_book_list)
                    }
                }
            }
            "getBill" -> {
                mDataBinding.refreshLayout.finishRefresh()
                // getBill serves both refresh and load-more, so both indicators are closed.
                mDataBinding.refreshLayout.finishLoadMore()
                //获取账单成功
                (json as GetBillResponse).data?.let { data ->
                    if (mPage == 1) {
                        mBillList.clear()
                    }
                    // The sums come from each response and overwrite the totals whichever page is
                    // loaded.
                    mDataBinding.tvPayNum.text = zeroStr(keepTwoDecimals(data.sum_out).toString())
                    mDataBinding.tvIncomeNum.text = zeroStr(keepTwoDecimals(data.sum_in).toString())
                    mDataBinding.tvSurplusNum.text =
                        zeroStr(keepTwoDecimals(data.sum_in.toFloat().minus(data.sum_out.toFloat()).toString()).toString())
                    if (!data.bill_list.isNullOrEmpty()) {
                        mDataBinding.ivFunctionIntroduced.setVisible(false)
                        mDataBinding.clNoData.setVisible(false)
                        mDataBinding.rvRecentRecord.setVisible(true)
                        mBillList.addAll(dataRefactoring(data.bill_list))
                        mRecentRecordAdapter.setData(mBillList)
                    } else {
                        // An empty page 1 shows the intro image for book 1 and the no-data layout
                        // for other books; an empty later page only shows the all-loaded toast.
                        if (mPage == 1) {
                            if (mBookID == 1) {
                                mDataBinding.ivFunctionIntroduced.setVisible(true)
                                mDataBinding.clNoData.setVisible(false)
                                mDataBinding.rvRecentRecord.setVisible(false)
                            } else {
                                mDataBinding.ivFunctionIntroduced.setVisible(false)
                                mDataBinding.clNoData.setVisible(true)
                                mDataBinding.rvRecentRecord.setVisible(false)
                            }
                        } else {
                            ToastUtil.showShort("数据全部加载完毕")
                        }
                    }
                }
            }
            "deleteBill" -> {
                MobclickAgent.onEvent(mContext, "Um_Event_AccountDelete")
                //删除账单成功
                for (i in 0 until mBillList.size) {
                    val dto = mBillList[i]
                    if (dto.bill_id == mBillListDTO.bill_id) {
                        mBillList.remove(dto)
                        mRecentRecordAdapter.notifyItemRemoved(i)
                        mRecentRecordAdapter.dataChange(mBillList)
                        if (dto.is_income == 1) {
                            mDataBinding.tvPayNum.text = zeroStr(
                                keepTwoDecimals(mDataBinding.tvPayNum.text.toString().toFloat().minus(
                                    dto.amount.toFloat()).toString()).toString())
                        } else {
                            mDataBinding.tvIncomeNum.text = zeroStr(
                                keepTwoDecimals(mDataBinding.tvIncomeNum.text.toString().toFloat().minus(
                                    dto.amount.toFloat()).toString()).toString())
                        }
                        mDataBinding.tvSurplusNum.text =
                            zeroStr(keepTwoDecimals(mDataBinding.tvIncomeNum.text.toString().toFloat().minus(mDataBinding.tvPayNum.text.toString().toFloat()).toString()).toString())
                        break
                    }
                }

                EventBus.getDefault().post(DeleteBillEvent())
            }
            "goldTask" -> {
                (json as GoldTaskResponse).data?.let { data ->
                    if (data.free != null) {
                        // t is a server time in seconds, with 0 meaning the free-coin clock is
                        // timed locally from mFreeTime. Coins accumulate at one per mGoldTime
                        // seconds, capped at 20.
                        val freeDTO = data.free!!
                        val t = freeDTO.t
                        mTodayGetCoin = data.free!!.today
                        mFreeCoinId = data.free!!.coin_id
                        mGoldTime = if (data.free!!.today >= 200) {
                            300
                        } else {
                            180
                        }
                        if (freeDTO.t == 0) {
                            if (mFreeTime == 0L) {
                                initFreeTime(mGoldTime.toLong())
                            } else {
                                val format = SimpleDateFormat("yyyy-MM-dd")
                                val currentDate = format.format(System.currentTimeMillis())
                                val freeDate = format.format(mFreeTime)
                                // Despite its name, this holds the stored start time converted to
                                // seconds.
                                val currentTime = mFreeTime / 1000
                                if (currentDate == freeDate) {//同一天
                                    // Same day: coins equal the elapsed seconds divided by the
                                    // interval. A start at 10:00 checked at 10:10 with a
                                    // 180-second interval gives 600 / 180 = 3; a result of 0 is
                                    // raised to 1.
                                    mFreeCoin = ((System.currentTimeMillis() / 1000 - currentTime) / mGoldTime).toInt()
                                    mFreeAnimator1.start()
                                    if (mFreeCoin >= 20) {
                                        mFreeCoin = 20
                                    } else {
                                        if (mFreeCoin == 0) {
                                            mFreeCoin = 1
                                        }
                                        mCountDownFreeTime = countFreeCoinTime(mGoldTime, currentTime.toInt())
                                    }
                                } else {
                                    // When the stored time falls on another day, the clock
                                    // restarts with one coin ready.
                                    initFreeTime(mGoldTime.toLong())
                                }
                            }
                        } else {
                            // Server-timed case: with t = now − 900 and a 180-second interval,
                            // mFreeCoin is 5 and the countdown is 180 × 6 − 900 = 180 seconds.
                            val second = (System.currentTimeMillis() / 1000) - t
                            mFreeCoin = (second / mGoldTime).toInt()
                            if (mFreeCoin >= 20) {
                                mFreeCoin = 20
                                mFreeAnimator1.start()
                            } else {
                                mCountDownFreeTime = countFreeCoinTime(mGoldTime, t)
                                if (mFreeCoin != 0) {
                                    mFreeAnimator1.start()
                                }
                            }
                        }
                    }
                    if (data.video != null) {
                        mVideoCoinId = data.video!!.coin_id
                        // When both tasks are present, the video task's today value overwrites the
                        // one taken from the free task.
                        mTodayGetCoin = data.video!!.today
                        val t = data.video!!.t
                        if (t == 0) {
                            mVideoAnimator1.start()
                        } else {
                            // Video cooldown is 1800 seconds from t: with t = now − 1000, 800
                            // seconds remain. A negative result means a reward is available, and t
                            // equal to 0 means one is available now.
                            mVideoCountdownTime = 1800L - ((System.currentTimeMillis() / 1000) - t)
                            if (mVideoCountdownTime < 0) {
                                mVideoAnimator1.start()
                            }
                        }
                    }
                }
            }
            "goldCoinsIncrease" -> {
                (json as GoldCoinsIncreaseResponse).data?.let { data ->
                    mTodayGetCoin = data.today
                    // A free claim zeroes the count, restarts the countdown at the interval
                    // matching today's new total and stops the free animations; a video claim
                    // restarts the 1800-second cooldown.
                    if (mType == "free") {
                        mFreeCoin = 0
                        mCountDownFreeTime = if (mTodayGetCoin >= 200) {
                            300
                        } else {
                            180
                        }
                        mFreeAnimator1.end()
                        mFreeAnimator2.end()
                        mFreeCoinPopupWindow.setTvGetGold(data.coin.toString() + "金币")
                        mFreeCoinPopupWindow.setCoinAndType(data.coin, "free_pro")
                    } else {
                        mVideoCountdownTime = 1800
                        mVideoPopupWindow.setTvGetGold(data.coin.toString() + "金币")
                        mVideoPopupWindow.setCoinAndType(data.coin, "free_pro")
                    }
                    // The event lets other screens know that the coin balance has changed.
                    EventBus.getDefault().post(GetCoinEvent())
                }
            }
            "signIn" -> {
                if ((json as SignInResponse).data != null) {
                    // days is the current streak, used as a 1-based position in signup_list.
                    val days = json.data!!.days
                    val signUpList = json.data!!.signup_list
                    val isSignIn = json.data!!.is_signed
                    // Unsigned today: the entry at index days − 1 is marked as today and the first
                    // seven entries are shown in the calendar popup, so the list must hold at
                    // least seven entries.
                    if (!isSignIn) {
                        if (!signUpList.isNullOrEmpty()) {
                            signUpList[days - 1].isToday = true
                            val list = mutableListOf<SignInResponse.SignInBean.SignupListDTO>()
                            for (i in 0..6) {
                                list.add(signUpList[i])
                            }
                            SignInCalendarPopupWindow(mContext, list).showAsDropDown(mDataBinding.rvBooks.rootView)
                        }
                    }
                    if (!signUpList.isNullOrEmpty()) {
                        // The entry at index days is the next day's reward. With days = 3, index 2
                        // was marked as today and index 3's coin is stored, so the list must be
                        // longer than days.
                        val signupListDTO = signUpList[days]
                        SharedPreferencesTool.putSharedPreferences("TOMORROW_TODAY", signupListDTO.coin)
                        SharedPreferencesTool.putSharedPreferences("CONTINUOUS_SIGN_IN", days)
                    }
                }
            }
        }
    }

    /**
     * Restarts the free-coin clock: saves the current time, makes one coin claimable, sets the
     * countdown to time seconds and starts the hint animation.
     */
    private fun initFreeTime(time: Long) {
        SharedPreferencesTool.putSharedPreferences("USER_FREE_COIN_TIME", System.currentTimeMillis())
        mFreeCoin = 1
        mCountDownFreeTime = time
        mFreeAnimator1.start()
    }

    /**
     * Returns the seconds until the next free coin, counted from startTime in seconds. For
     * example, interval 180 with mFreeCoin 3 and 600 seconds elapsed gives 180 × 4 − 600 = 120;
     * with no coins it is 180 minus the elapsed time.
     */
    private fun countFreeCoinTime(time: Int, startTime: Int): Long {
        return if (mFreeCoin == 0) {
            time - (System.currentTimeMillis() / 1000 - startTime)
        } else {
            (time * (mFreeCoin + 1)) - (System.currentTimeMillis() / 1000 - startTime)
        }
    }

    /***
     * 数据异常
     * @param json 信息
     */
    override fun error(json: BaseResponse) {
        // A failed getBill shows the intro image, clears the stored token, user id and create
        // time, and opens the login screen. Other failures only close the refresh spinner.
        super.error(json)
        if (json.responseName == "getBill") {
            mDataBinding.ivFunctionIntroduced.setVisible(true)
            mDataBinding.clNoData.setVisible(false)
            mDataBinding.rvRecentRecord.setVisible(false)
            SharedPreferencesTool.putSharedPreferences("USER_TOKEN", "")
            SharedPreferencesTool.putSharedPreferences("USER_ID", 0)
            SharedPreferencesTool.putSharedPreferences("CREATE_TIME", "")
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
        }
        mDataBinding.refreshLayout.finishRefresh()
    }

    /**
     * Stays −1 until initView reads the stored book; refresh and login skip getBill while it is
     * −1. mPage counts from 1.
     */
    internal var mBookID = -1
    internal var mPage = 1
    /**
     * The bill last tapped in the recent list; it is the target of the popup actions and of the
     * deleteBill result.
     */
    private var mBillListDTO = BillListDTO()
    /**
     * Null until the first successful getBooks; every book event handler requires it to be set.
     */
    private var mBooksResponse: BooksResponse? = null


    /**
     * Unregisters from EventBus, resets the fragment's navigation flag and cancels mJob's
     * coroutines. It then saves the current time, the remaining video cooldown and its finished
     * flag.
     */
    override fun onCleared() {
        super.onCleared()
        LogTool.logD("DETAIL_ONCLEARED","onCleared")
        EventBus.getDefault().unregister(this)
        DetailFragment.sDetailFragment.setNavigationViewInit(false)
        mJob.cancel()
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_COIN_TIME", System.currentTimeMillis())
        SharedPreferencesTool.putSharedPreferences("USER_VIDEO_COUNTDOWN_TIME", mVideoCountdownTime)
        SharedPreferencesTool.putSharedPreferences("IS_VIDEO_COUNTDOWN_FINISH", isVideoCountdownFinish)

    }

    companion object {
        /**
         * Static copy of the current book id, −1 until initView sets it, so code that has no
         * reference to this view model can still read it.
         */
        var sBookID = -1
    }
    fun setBookID() {
        // Copies mBookID into the static field again.
        sBookID = mBookID
    }
}
