/*
 * Loads a rewarded video ad through the Pangolin (ByteDance openadsdk) SDK and shows it once the
 * video is cached. createTTAdNative must run first, because it fills the lateinit loader that
 * initPangolinAdManager uses. The load listener stores the ad and attaches a reward listener. The
 * cached callback then dismisses the loading popup, shows the stored ad on the caller's Activity
 * and clears the reference. The caller's method runs only when the SDK reports a verified reward.
 */
package com.tool.jizhang.utils.ad

import android.app.Activity
import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tool.jizhang.MyApp
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow

object PangolinAdvertisingUtil {
    private var TAG = "PangolinAdvertisingInitAdManager"
    /**
     * Set to false when an ad loads and to true once its video is cached.
     */
    private var mIsLoaded = false
    /**
     * Holds the ad only between the load and cached callbacks, and is null again once showing has
     * been requested.
     */
    private var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Reading this before createTTAdNative has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mTTAdNative: TTAdNative

    var fuli = ""
    /**
     * The JvmName annotations rename the generated accessors so they do not clash on the JVM with
     * the explicit getOpen and setOpen below.
     */
    @get:JvmName("openValue") @set:JvmName("openValueSet")
    var open = ""
    fun getOpen(): String = open
    fun setOpen(value: String) { open = value }
    var fanbei = ""
    var xuanfu = ""
    var banner = ""

    //必须最先执行 --> 否则無法获取 criateadnative
    fun createTTAdNative(mContext: Context) {
        val manager = TTAdManagerHolder.get()
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext)
        // The loader is built from the application object, so the passed context is used only for
        // the permission request above.
        mTTAdNative = manager.createAdNative(MyApp.sMyApplication)
    }

    //get video ad
    fun initPangolinAdManager(mContext: Context, codeId: String, method: () -> Unit) {
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .build()

        // Loading is asynchronous, so the result arrives only through the listener callbacks.
        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.e(TAG, "Callback --> onError: $code, $message")
                // Dismisses the loading popup on failure so it does not stay on screen, and method
                // is never called.
                LoadProgressPopupWindow.popupWindow?.dismiss()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad")
                mIsLoaded = false
                mttRewardVideoAd = ad

                //listen for ad interaction; the reward triggers method
                mttRewardVideoAd?.apply {
                    // The reward listener is attached before showing, so reward callbacks reach
                    // this ad.
                    setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                            Log.d(TAG, "Callback --> rewardVideoAd show")
                        }

                        override fun onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> rewardVideoAd bar click")
                        }

                        override fun onAdClose() {
                            Log.d(TAG, "Callback --> rewardVideoAd close")
                        }

                        override fun onVideoComplete() {
                            Log.d(TAG, "Callback --> rewardVideoAd complete")
                        }

                        override fun onVideoError() {
                            Log.e(TAG, "Callback --> rewardVideoAd error")
                        }

                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int,
                                                    rewardName: String, errorCode: Int, errorMsg: String) {
                            val logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg
                            Log.e(TAG, "Callback --> $logString")
                            // method runs only when the reward is verified.
                            if (rewardVerify) method()
                        }

                        override fun onSkippedVideo() {
                            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo")
                        }
                    })
                }
            }

            override fun onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached")
                LoadProgressPopupWindow.popupWindow?.dismiss()
                mIsLoaded = true
                // mContext must really be an Activity, or the cast throws ClassCastException.
                mttRewardVideoAd?.showRewardVideoAd(mContext as Activity,
                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
                // Clearing the reference stops this ad from being shown twice, so each later call
                // must load again.
                mttRewardVideoAd = null
            }
        })
    }
}
