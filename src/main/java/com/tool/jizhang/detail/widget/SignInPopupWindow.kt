/*
 * Shows a full-screen sign-in reward popup that dims the host activity, shows the stored wallet
 * coin balance and can offer a button to double the reward by watching an ad. The constructor
 * inflates the layout and uses isCoin and the stored APP_CONFIGURATION to decide whether the
 * doubling views stay visible. showAsDropDown fills in the balance and, unless the doubling views
 * are hidden, animates the double button. Tapping that button runs showAd, which picks an ad path
 * whose completion callback calls goldCoinsIncrease with the coin and type from setCoinAndType, so
 * setCoinAndType must be called before the tap. A successful server reply posts two EventBus
 * events and opens AdActivity with the coin count.
 */
package com.tool.jizhang.detail.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.detail.event.GoldDoubleEvent
import com.tool.jizhang.detail.event.SignInEvent
import com.tool.jizhang.detail.ui.AdActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ad.AdConfigurationUtil
import com.tool.jizhang.utils.ad.AdvertisingUtil
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil
import com.tool.jizhang.utils.retrofit.RetrofitApi
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow
import com.tool.jizhang.utils.setVisible

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class SignInPopupWindow(
    context: Context,
    isCoin: Boolean // 是否设置奖励翻倍 是就正常显示，否就隐藏
) : PopupWindow(), View.OnClickListener {
    private var tvGetGold2: TextView
    private var tvDoublesGold: TextView
    private var groupDouble: Group
    private var groupGold: Group
    private var tvMyGold1: TextView
    private var tvMyGold2: TextView

    private var mContext: Context = context
    /**
     * Kept so videoAd can destroy the previous ad before it loads a new one.
     */
    private var mRewardVideoAD: ExpressRewardVideoAD? = null
    private var mPosId: String = ""
    private var mCodeId: String = ""
    /**
     * Stays 0 if setCoinAndType is never called, and 0 is then sent to the server.
     */
    private var mCoin: Int = 0 // 获取到的金币数
    private var mType: String = "" // 金币类型
    private var isShow: Boolean = false // 是否隐藏翻倍信息并且取消动画
    /**
     * Changes only the displayed text, not mCoin, so the amount shown and the amount sent are set
     * separately.
     */
    fun setTvGetGold(
        coin: String
    ) {
        tvGetGold2.text = coin
    }

    fun setCoinAndType(coin: Int, type: String) {
        mCoin = coin
        mType = type
    }

    private fun showAd() {
        val configuration: Int = AdConfigurationUtil.fanbeiConfiguration()
        mCodeId = PangolinAdvertisingUtil.fanbei
        mPosId = AdvertisingUtil.fanbei
        // In this method only the branches with an empty code id dismiss the loading popup.
        LoadProgressPopupWindow.getPopupWindow()?.showAsDropDown(tvDoublesGold.rootView)

        when (configuration) {
            0 -> {
                // Configuration 0 alternates between the two ad paths: the stored flag is flipped
                // before the branch runs. With the default false, the first tap goes to videoAd
                // and stores true, so the next tap takes the other path.
                val shufflingAd: Boolean =
                    SharedPreferencesTool.getSharedPreferencesBoolean("SHUFFLING_AD", false)
                SharedPreferencesTool.putSharedPreferences("SHUFFLING_AD", !shufflingAd)
                if (shufflingAd) {
                    if (mCodeId.isNotEmpty()) {
                        PangolinAdvertisingUtil.createTTAdNative(mContext)
                        PangolinAdvertisingUtil.initPangolinAdManager(mContext, mCodeId) {
                            goldCoinsIncrease(mCoin, mType)
                        }
                    } else {
                        LoadProgressPopupWindow.getPopupWindow()?.dismiss()
                    }
                } else {
                    videoAd()
                }
            }
            1 -> {
                if (mCodeId.isNotEmpty()) {
                    PangolinAdvertisingUtil.createTTAdNative(mContext)
                    PangolinAdvertisingUtil.initPangolinAdManager(mContext, mCodeId) {
                        goldCoinsIncrease(mCoin, mType)
                    }
                } else {
                    LoadProgressPopupWindow.getPopupWindow()?.dismiss()
                }
            }
            2 -> videoAd()
        }

        // The reward callbacks read mCoin and mType from fields, which keep their values after the
        // popup closes.
        dismiss()
    }

    private fun videoAd() {
        if (mRewardVideoAD != null) {
            mRewardVideoAD!!.destroy()
        }
        // The first callback reads mRewardVideoAD when it runs, not when it is created, so it sees
        // the newly assigned ad; the second callback grants the reward.
        mRewardVideoAD = AdvertisingUtil.initAdManager(mContext, mPosId, {
            AdvertisingUtil.showAd(mRewardVideoAD, mContext)
        }, {
            goldCoinsIncrease(mCoin, mType)
        })
    }

    /**
     * The events and the intent carry the mCoin field, not the coin argument; every caller here
     * passes mCoin, so the two match.
     */
    fun goldCoinsIncrease(coin: Int, coin_type: String) {
        val goldCoinsIncreaseRequest = GoldCoinsIncreaseRequest()
        goldCoinsIncreaseRequest.apply {
            this.coin = coin
            this.coin_type = coin_type
        }
        RetrofitApi.DETAIL_API.goldCoinsIncrease(goldCoinsIncreaseRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // The Disposable is not kept, so dismissing the popup does not cancel the request.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: BaseResponse) {
                    // Any other response code is ignored without feedback.
                    if (t.code == 10000) {
                        EventBus.getDefault().post(SignInEvent(null))
                        EventBus.getDefault().post(GoldDoubleEvent(mCoin))
                        val intent = Intent(mContext, AdActivity::class.java)
                        intent.putExtra("COIN", mCoin)
                        mContext.startActivity(intent)
                    }
                }

                // Errors are only printed, with no retry and no message to the user.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        // Requires the popup's context to be an Activity, otherwise the cast throws
        // ClassCastException.
        val window = (mContext as Activity).window
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.2f)
        val myCoin = SharedPreferencesTool.getSharedPreferencesInt("WALLET_COIN", 0)
        tvMyGold1.text = "我的金币${myCoin}="
        // The balance is divided by 10000 and shown with two decimals, for example 12345 becomes
        // "1.23元".
        tvMyGold2.text = "${String.format("%.2f", myCoin.toFloat() / 10000)}元"

        // A new animator is loaded on every show and runs only while the doubling views are
        // visible.
        if (!isShow) {
            val mScaleAnimator: Animator =
                AnimatorInflater.loadAnimator(mContext, R.animator.anim_bigger)
            mScaleAnimator.setTarget(tvDoublesGold)
            mScaleAnimator.start()
        }
    }

    override fun dismiss() {
        // Restores full opacity, undoing the 0.2 dimming set in showAsDropDown.
        super.dismiss()
        backgroundAlpha(1f)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clSignInWindow -> {
                dismiss()
            }
            R.id.tvDoublesGold -> {
                showAd()
                dismiss()
            }
        }
    }

    init {
        val inflate: View =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.detail_popupwindow_sign_in,
                null
            )
        contentView = inflate
        tvGetGold2 = inflate.findViewById(R.id.tvGetGold2)
        tvDoublesGold = inflate.findViewById(R.id.tvDoublesGold)
        groupDouble = inflate.findViewById(R.id.groupDouble)
        groupGold = inflate.findViewById(R.id.groupGold)
        tvMyGold1 = inflate.findViewById(R.id.tvMyGold1)
        tvMyGold2 = inflate.findViewById(R.id.tvMyGold2)
        val clSignInWindow = inflate.findViewById<ConstraintLayout>(R.id.clSignInWindow)
        tvDoublesGold.setOnClickListener(this)
        clSignInWindow.setOnClickListener(this)

        // 全局设置翻倍
        val configuration =
            SharedPreferencesTool.getSharedPreferencesInt("APP_CONFIGURATION", 0)
        // The doubling and gold groups are hidden when the caller disables doubling or the stored
        // configuration is 0. isShow also stops the scale animation.
        if (!isCoin || configuration == 0) {
            isShow = true
            groupDouble.setVisible(false)
            groupGold.setVisible(false)
        }
        // Fills the screen, so taps on the dimmed area reach clSignInWindow, which closes the
        // popup.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        // A non-null background lets outside touches and the back key close a focusable
        // PopupWindow.
        setBackgroundDrawable(BitmapDrawable())
    }
}
