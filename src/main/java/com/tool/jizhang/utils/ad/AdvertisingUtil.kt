/*
 * Keeps ad slot ids as mutable strings and wraps loading and showing of a rewarded express video
 * ad. initAdManager builds the ad, turns sound on and starts loading. When the video is cached, it
 * hides the shared loading popup and runs the first callback, and on reward it runs the second.
 * The returned ad goes to showAd, which skips ads already shown or expired and otherwise shows
 * them on the given Activity.
 */
package com.tool.jizhang.utils.ad

import android.app.Activity
import android.content.Context
import android.util.Log

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.VideoAdValidity

import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow

object AdvertisingUtil {
    private var TAG = "initAdManager"

    var fuli = ""
    /**
     * The JvmName renames stop the property's generated accessors from clashing on the JVM with
     * the explicit getOpen and setOpen below, and both pairs use the same value.
     */
    @get:JvmName("openValue") @set:JvmName("openValueSet")
    var open = ""
    fun getOpen(): String = open
    fun setOpen(value: String) { open = value }
    var fanbei = ""
    var xuanfu = ""
    var banner = ""

    /**
     * Each initAdManager call replaces this. The listener reads it, which works because loadAD
     * runs only after the assignment.
     */
    private lateinit var mRewardVideoAD: ExpressRewardVideoAD

    fun initAdManager(mContext: Context, posId: String, method1: () -> Unit, method2: () -> Unit): ExpressRewardVideoAD {
        mRewardVideoAD = ExpressRewardVideoAD(mContext, posId, object : ExpressRewardVideoAdListener {
            override fun onAdLoaded() {
                LogTool.logI(TAG, "onAdLoaded: " + "VideoDuration " + mRewardVideoAD.videoDuration + ", ECPMLevel " + mRewardVideoAD.getECPMLevel())
            }

            override fun onVideoCached() {
                // The popup is closed here and in onError, so it goes away on both success and
                // failure.
                LoadProgressPopupWindow.getPopupWindow()?.dismiss()
                LogTool.logI(TAG, "onVideoCached:")
                method1.invoke()
            }

            override fun onShow() {
                LogTool.logI(TAG, "onShow: ")
            }

            override fun onExpose() {
                LogTool.logI(TAG, "onExpose: ")
            }

            override fun onReward() {
                LogTool.logI(TAG, "onReward: ")
                method2.invoke()
            }

            override fun onClick() {
                LogTool.logI(TAG, "onClick: ")
            }

            override fun onVideoComplete() {
                LogTool.logI(TAG, "onVideoComplete: ")
            }

            override fun onClose() {
                LogTool.logI(TAG, "onClose: ")
            }

            override fun onError(error: AdError) {
                LoadProgressPopupWindow.getPopupWindow()?.dismiss()
                ToastUtil.showShort("广告错误: " + error.errorMsg)
                LogTool.logI(TAG, "onError: " + "code = " + error.errorCode + " msg = " + error.errorMsg)
            }
        })
        mRewardVideoAD.setVolumeOn(true)

        mRewardVideoAD.loadAD()

        return mRewardVideoAD
    }


    fun showAd(mRewardVideoAD: ExpressRewardVideoAD?, mContext: Context) {
        // A null ad gives null and matches else, so the safe call below does nothing. NONE_CACHE
        // still goes on to showAD.
        when (mRewardVideoAD?.checkValidity()) {
            VideoAdValidity.SHOWED -> {
                Log.i(TAG, "showAd" + VideoAdValidity.SHOWED.message)
                return
            }
            VideoAdValidity.OVERDUE -> {
                Log.i(TAG, "showAd" + VideoAdValidity.OVERDUE.message)
                return
            }
            VideoAdValidity.NONE_CACHE -> Log.i(TAG, "showAd" + VideoAdValidity.NONE_CACHE.message)
            VideoAdValidity.VALID -> Log.i(TAG, "showAd" + VideoAdValidity.VALID.message)
            else -> {
            }
        }
        // mContext must be an Activity, or the cast throws ClassCastException.
        mRewardVideoAD?.showAD(mContext as Activity)
    }

}
