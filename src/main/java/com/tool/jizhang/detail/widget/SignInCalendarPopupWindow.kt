/*
 * Shows a full-screen sign-in calendar popup that lists the sign-in days and the coins for today
 * and tomorrow, and offers a button to double the reward through a rewarded video ad. The
 * constructor inflates the layout, works out today's and tomorrow's coins, and fills a four-column
 * grid. Tapping the double button calls showAd, which picks an ad network from configuration. When
 * the ad reports its reward, goldCoinsIncrease sends the coin grant to the server and, on success,
 * posts events and opens AdActivity. While the popup is shown, the host Activity's window is
 * dimmed, and dismiss restores it.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.adapter.SignInCalendarAdapter
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.detail.api.bean.SignInResponse
import com.tool.jizhang.detail.event.GoldDoubleEvent
import com.tool.jizhang.detail.event.SignInEvent
import com.tool.jizhang.detail.ui.AdActivity
import com.tool.jizhang.utils.setVisible
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ad.AdConfigurationUtil
import com.tool.jizhang.utils.ad.AdvertisingUtil
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil
import com.tool.jizhang.utils.retrofit.RetrofitApi
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class SignInCalendarPopupWindow : PopupWindow, View.OnClickListener {

    private lateinit var tvSignInDouble: TextView

    /**
     * Must be an Activity, because backgroundAlpha casts it to one to change the window's alpha.
     */
    private lateinit var mContext: Context
    private lateinit var tvSignInTitle: TextView
    private lateinit var tvSignInContent: TextView
    /**
     * mPosId and mCodeId are filled in only by showAd, so videoAd and the Pangolin branch read the
     * values from the most recent showAd call.
     */
    private var mPosId = ""
    private var mCodeId = ""
    private var mType: String = ""
    /**
     * Kept so that a later videoAd call can destroy the previous ad before it creates a new one.
     */
    private var mRewardVideoAD: ExpressRewardVideoAD? = null
    /**
     * Today's coin amount, found by the constructor. It is the amount sent to the server and
     * carried in the events and the AdActivity extra.
     */
    private var mCoin: Int = 0

    constructor(context: Context, signup_list: List<SignInResponse.SignInBean.SignupListDTO>) {
        mContext = context
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = inflater.inflate(R.layout.detail_popupwindow_sign_in_calendar, null)
        contentView = inflate


        tvSignInDouble = inflate.findViewById(R.id.tvSignInDouble)

        val clSignInCalendar = inflate.findViewById<ConstraintLayout>(R.id.clSignInCalendar)
        val ivSignInBg = inflate.findViewById<ImageView>(R.id.ivSignInBg)

        val rvSevenDays = inflate.findViewById<RecyclerView>(R.id.rvSevenDays)
        tvSignInTitle = inflate.findViewById(R.id.tvSignInTitle)
        tvSignInContent = inflate.findViewById(R.id.tvSignInContent)

        tvSignInDouble.setOnClickListener(this)
        clSignInCalendar.setOnClickListener(this)
        ivSignInBg.setOnClickListener(this)
        // i ends as the 1-based position of today's entry. For example, if the third entry is
        // today, i is 3, coin is that entry's coin, and coinNext is signup_list[3].coin, the
        // fourth entry. If no entry is today, i ends as the list size and both amounts stay 0.
        var coin = 0
        var coinNext = 0
        var i = 0
        for (it in signup_list) {
            i++
            if (it.isToday) {
                coin = it.coin
                // Seven is treated as the last day of the cycle, so there is no coin shown for
                // tomorrow.
                coinNext = if (i == 7) {
                    0
                } else {
                    signup_list[i].coin
                }
                break
            }
        }
        mCoin = coin
        mType = "signup_pro"
        tvSignInContent.text = "已经连续签到${i}天，明日签到可得${coinNext}金币"
        tvSignInTitle.text = "恭喜获得${coin}金币"

        val signInCalendarAdapter = SignInCalendarAdapter(context)
        signInCalendarAdapter.setData(signup_list)
        rvSevenDays.adapter = signInCalendarAdapter
        rvSevenDays.layoutManager = GridLayoutManager(context, 4)

        // When the stored APP_CONFIGURATION value is 0, or missing, the double button is hidden,
        // so the ad and reward path cannot be started.
        if (SharedPreferencesTool.getSharedPreferencesInt("APP_CONFIGURATION", 0) == 0) {
            tvSignInDouble.setVisible(false)
        }

        //设置弹出窗体的宽
        this.width = LinearLayout.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        this.height = LinearLayout.LayoutParams.MATCH_PARENT
        //设置弹出窗体可点击
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.update()
        this.setBackgroundDrawable(BitmapDrawable())
    }

    /**
     * 广告展示
     */
    private fun showAd() {
        // The progress popup is shown before any ad loads. It is dismissed here only when the
        // Pangolin code id is empty; otherwise closing it is left to the ad helpers.
        val fanbeiConfiguration = AdConfigurationUtil.fanbeiConfiguration()
        mCodeId = PangolinAdvertisingUtil.fanbei
        mPosId = AdvertisingUtil.fanbei
        LoadProgressPopupWindow.getPopupWindow()?.showAsDropDown(tvSignInDouble.rootView)
        // Configuration 0 alternates between networks, 1 always uses Pangolin, and 2 always uses
        // the Tencent rewarded video. Any other value shows no ad.
        when (fanbeiConfiguration) {
            0 -> {

                // The previous flag picks the network and its negation is stored at once, so calls
                // alternate. When the stored value is true, Pangolin is used and false is saved;
                // the next call then uses Tencent and saves true.
                val shufflingAd = SharedPreferencesTool.getSharedPreferencesBoolean("SHUFFLING_AD", false)
                SharedPreferencesTool.putSharedPreferences("SHUFFLING_AD", !shufflingAd)
                if (shufflingAd) {
                    //显示穿山甲广告
                    if (mCodeId.isNotEmpty()) {
                        PangolinAdvertisingUtil.createTTAdNative(mContext)
                        PangolinAdvertisingUtil.initPangolinAdManager(
                            mContext, mCodeId
                        ) {
                            goldCoinsIncrease(mCoin, mType)
                        }
                    } else {
                        LoadProgressPopupWindow.getPopupWindow()?.dismiss()
                    }
                } else {
                    //显示腾讯广告
                    videoAd()
                }

            }
            1 -> {
                //显示穿山甲广告
                if (mCodeId.isNotEmpty()) {
                    PangolinAdvertisingUtil.createTTAdNative(mContext)
                    PangolinAdvertisingUtil.initPangolinAdManager(
                        mContext, mCodeId
                    ) {
                        goldCoinsIncrease(mCoin, mType)
                    }
                } else {
                    LoadProgressPopupWindow.getPopupWindow()?.dismiss()
                }
            }
            2 -> {
                //显示腾讯广告.
                videoAd()
            }
        }
        // The calendar popup closes right after the ad request is started, without waiting for the
        // ad or the reward.
        dismiss()
    }

    // 播放激励视频广告
    private fun videoAd() {
        if (mRewardVideoAD != null)
            mRewardVideoAD?.destroy()
        // The first callback shows the ad by reading mRewardVideoAD when it runs, which is after
        // the assignment on this line. The second callback grants the coins.
        mRewardVideoAD = AdvertisingUtil.initAdManager(mContext, mPosId, {
            AdvertisingUtil.showAd(mRewardVideoAD, mContext)
        }, {
            goldCoinsIncrease(mCoin, mType)
        })
    }


    /**
     * Runs the request on the IO scheduler and handles the result on the main thread. Only
     * response code 10000 counts as success. The events and the intent use mCoin rather than the
     * coin parameter, and errors are only printed.
     */
    fun goldCoinsIncrease(coin: Int, coin_type: String) {
        val goldCoinsIncreaseRequest = GoldCoinsIncreaseRequest()
        goldCoinsIncreaseRequest.coin = coin
        goldCoinsIncreaseRequest.coin_type = coin_type
        RetrofitApi.DETAIL_API.goldCoinsIncrease(goldCoinsIncreaseRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSuccess(t: BaseResponse) {
                        if (t.code == 10000) {
                            // Both events are posted before AdActivity is started, so subscribers
                            // that are already registered receive them first.
                            EventBus.getDefault().post(SignInEvent(null))
                            EventBus.getDefault().post(GoldDoubleEvent(mCoin))
                            val intent = Intent(mContext, AdActivity::class.java)
                            intent.putExtra("COIN", mCoin)
                            mContext.startActivity(intent)
                        }
                    }
                }
            )
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = (mContext as Activity).window
            .attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    /**
     * Dims the host window to 0.2 alpha whenever this popup is shown as a drop-down. dismiss
     * resets it to 1.
     */
    override fun showAsDropDown(anchor: View) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.2f)
    }

    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * Clicks on ivSignInBg match no branch, so they are taken without any effect. The double
     * button starts the ad flow, and the outer layout only closes the popup.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.clSignInCalendar -> {
                dismiss()
            }
            R.id.tvSignInDouble -> {
                showAd()
                dismiss()
            }
        }
    }
}
