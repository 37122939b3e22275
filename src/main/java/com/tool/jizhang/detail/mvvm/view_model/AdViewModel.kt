/*
 * Shows one native banner ad on a detail screen and the user's coin balance, switching ad SDK on
 * each call to initView. initView reads a stored flag and writes back its opposite. When the flag
 * is true, the TTAdNative path runs initTTAd, then render, then showAd, then setAdData. Otherwise
 * the NativeExpressAD path runs refreshAd and receives results through the listener methods of
 * this class. Both paths replace whatever is in bannerContainer and run a four-second countdown
 * before showing a close control. The express ad view is held so that a later load or onCleared
 * can destroy it.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailActivityAdBinding
import com.tool.jizhang.detail.mvvm.model.AdModel
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.ad.AdvertisingUtil
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil
import com.tool.jizhang.utils.ad.TTAdManagerHolder
import com.tool.jizhang.utils.setVisible

import kotlinx.android.synthetic.main.native_ad.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdViewModel : BaseViewModel<DetailActivityAdBinding>(), NativeExpressAD.NativeExpressADListener {

    /**
     * Points at the creative button of the most recently inflated TTNativeAd layout; setAdData
     * assigns it and the click registration reads it.
     */
    private var mCreativeButton:Button?=null
    /**
     * Assigned only in refreshAd, so it is initialised only on the NativeExpressAD path.
     */
    private lateinit var nativeExpressAD: NativeExpressAD
    /**
     * The express ad view currently in the container; onADLoaded destroys it before replacing it.
     */
    private var nativeExpressADView: NativeExpressADView?=null
    private val mModel =
            AdModel(this)

    //穿山甲
    private lateinit var mTTAdNative: TTAdNative

    /**
     * Records which SDK this screen instance chose in initView.
     */
    private var isPangolinAd=true

    /**
     * The stored flag defaults to false, so the first run on a device writes true and loads via
     * refreshAd. The next run reads true, writes false and loads via initTTAd, and the two keep
     * alternating.
     */
    fun initView(){
        //穿山甲
        isPangolinAd=SharedPreferencesTool.getSharedPreferencesBoolean("SHUFFLING_AD",false)
        //切换使用广点通
        SharedPreferencesTool.putSharedPreferences("SHUFFLING_AD",isPangolinAd.not())
        if (isPangolinAd){
            initTTAd()
        }else{
            //初始化广点通
            refreshAd()
        }

        //设置金币数
        val gold=SharedPreferencesTool.getSharedPreferencesInt("WALLET_COIN", 0)
        // The label shows the raw coin count; the next line converts it to yuan at 10000 coins per
        // unit.
        mDataBinding.tvMyGold1.text="我的金币${gold}="
        // Integer coins become a float before dividing, so 12345 coins give 1.2345, formatted as
        // "1.23".
        mDataBinding.tvMyGold2.text="${String.format("%.2f",gold.toFloat()/10000)}元"
    }

    //穿山甲
    private fun initTTAd(){

        val banner = PangolinAdvertisingUtil.banner
        // With no ad unit id configured, no request is made and the container keeps its current
        // content.
        if (banner.isNullOrEmpty()) return

        // mTTAdNative is lateinit and becomes usable only from here.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext)
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext)
        // 设置广告参数
        val adSlot = AdSlot.Builder()
                .setCodeId(banner) // 设置广告位ID
            .setImageAcceptedSize(600, 257)
            .supportRenderControl()
            .setExpressViewAcceptedSize(350f, 300f) //期望模板广告view的size
            .setNativeAdType(AdSlot.TYPE_BANNER)
            .setAdCount(1)
            .build()

        // One banner-type ad is requested; load errors are only logged, so nothing is shown on
        // failure.
        mTTAdNative.loadNativeAd(adSlot,object :TTAdNative.NativeAdListener{
            override fun onError(code: Int, message: String) {
                LogTool.logI("loadNativeAd", "load error : $code, $message")

            }
            override fun onNativeAdLoad(ads: List<TTNativeAd>) {

                // Only the first ad in the list is used.
                if (ads[0] ==null) {
                    return
                }
                val ad = ads[0]
                // The view is built only from the render-success callback, so an ad that never
                // renders never reaches showAd.
                ad.setExpressRenderListener(object : TTNativeAd.ExpressRenderListener {
                    override fun onRenderSuccess(view: View?, width: Float, height: Float, isOk: Boolean) {

                        showAd(ad)
                    }

                })
                ad.render()

            }

        })
    }

    /**
     * The layout is inflated with attachToRoot false so the container can be emptied before the
     * new view is added.
     */
    fun showAd(ad: TTNativeAd) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.native_ad, mDataBinding.bannerContainer, false)
        if (view != null) {
            if (mCreativeButton != null) {
                mCreativeButton = null
            }

            // Emptying first keeps at most one ad view in the container.
            mDataBinding.bannerContainer.removeAllViews()
            mDataBinding.bannerContainer.addView(view)
            setAdData(view,ad)
        }
    }

    /**
     * Fills the inflated layout from the ad and registers its views for clicks; mContext must be
     * an Activity for the close button and download ads.
     */
    private fun setAdData(nativeView: View, nativeAd: TTNativeAd) {
        (nativeView.findViewById<View>(R.id.tv_native_ad_title) as TextView).text = nativeAd.title
        (nativeView.findViewById<View>(R.id.tv_native_ad_desc) as TextView).text = nativeAd.description
        val mIvDislike = nativeView.img_native_dislike

        val ivClose = nativeView.ivClose
        // Closing the ad finishes the whole host Activity, not just the banner.
        ivClose.setOnClickListener {
            (mContext as Activity).finish()
        }

        // Receives the main image view only when the first image exists and is valid; otherwise an
        // empty list is registered.
        val clickViews = ArrayList<View>()
        if (nativeAd.imageList != null && !nativeAd.imageList.isEmpty()) {
            val image = nativeAd.imageList[0]
            if (image != null && image.isValid) {
                val nativeADImageView = nativeView.iv_native_image
                clickViews.add(nativeADImageView)
                //使用Glide来加载图片
                Glide.with(MyApp.sMyApplication).load(image.imageUrl).into(nativeADImageView)
            }
        }

        val image = nativeAd.icon
        if (image != null && image.isValid) {
            val nativeADImageView = nativeView.iv_native_icon
            Glide.with(MyApp.sMyApplication).load(image.imageUrl).into(nativeADImageView)
        }

        // Assigned here, which is why the non-null assertions further down hold.
        mCreativeButton = nativeView.findViewById<View>(R.id.btn_native_creative) as Button

        val tvTime = nativeView.tvTime
        // The countdown starts at 4 and each one-second step decrements before displaying, so the
        // text reads 3, 2, 1, 0. After about four seconds the timer hides and the close icon
        // appears.
        var second = 4
        CoroutineScope(Dispatchers.Main).launch {
            for (i in 1..4) {
                delay(1000)
                second--
                tvTime.text = "剩余${second}秒"
            }
            tvTime.setVisible(false)
            ivClose.setVisible(true)

        }
        // 根据广告的交互类型来显示不同的点击
        when (nativeAd.interactionType) {
            2, 3 -> {//打开网页广告
                mCreativeButton!!.visibility = View.VISIBLE
                mCreativeButton!!.text = "查看详情"
            }
            4 -> {//应用下载类广告
                // Download ads need the hosting Activity before the user can start a download.
                nativeAd.setActivityForDownloadApp(mContext as Activity)
                mCreativeButton!!.visibility = View.VISIBLE
            }
            5 -> {//拨号类广告
                mCreativeButton!!.visibility = View.VISIBLE
                mCreativeButton!!.text = "立即拨打"
            }
            else -> {//确保安全性
                mCreativeButton!!.visibility = View.GONE
                ToastUtil.showShort("交互类型异常")
            }
        }

        //绑定广告的事件
        val creativeViewList = ArrayList<View>()//可点击的view
        // The whole root view goes into this list, so the entire card is registered.
        creativeViewList.add(nativeView)

        val clickViewList = ArrayList<View>()
        // The SDK-supplied logo bitmap is drawn into the logo view, which is not itself put in any
        // list.
        val clickView = nativeView.iv_native_ad_logo
        clickView.setImageBitmap(nativeAd.adLogo)
        clickViewList.add(mCreativeButton!!)
        // The lists are passed in this order: image views, root view, creative button, then the
        // dislike view. The interaction callbacks only show toasts.
        nativeAd.registerViewForInteraction(
                nativeView as ViewGroup,
                clickViews, creativeViewList, clickViewList, mIvDislike, object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View, ad: TTNativeAd) {
                ToastUtil.showShort("广告" + ad.title + "被点击")
            }

            override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
                ToastUtil.showShort("广告" + ad.title + "被创意按钮被点击")
            }

            override fun onAdShow(ad: TTNativeAd) {
                ToastUtil.showShort("广告" + ad.title + "展示")
            }
        })

    }


    /**
     * On this path the class itself is the listener, so outcomes arrive in onADLoaded, onNoAD and
     * the render callbacks.
     */
    private fun refreshAd(){
        val banner = AdvertisingUtil.banner
        if (banner.isNullOrEmpty()) return

        try {
            // The soft keyboard is dismissed before the ad is created.
            hideSoftInput()
            nativeExpressAD = NativeExpressAD(mContext, getMyADSize(), banner, this)
            val videoOption = getVideoOption()
            if (videoOption != null) {
                nativeExpressAD!!.setVideoOption(videoOption)
            }
            // Min and max video duration are both passed as 0.
            nativeExpressAD.setMinVideoDuration(0)
            nativeExpressAD.setMaxVideoDuration(0)
            // The literal 1 is matched against the AutoPlayPolicy constants in getVideoPlayPolicy.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, mContext))
            // Requests exactly one ad.
            nativeExpressAD!!.loadAD(1)
        } catch (e: NumberFormatException) {
            LogTool.logD("refreshAd", "ad size invalid.");
        }
    }

    /**
     * Maps an auto-play policy to a play policy. For the Wi-Fi policy, Wi-Fi connectivity is
     * checked at call time, and a missing or disconnected Wi-Fi network gives MANUAL.
     */
    private fun getVideoPlayPolicy(autoPlayPolicy: Int, context: Context): Int {
        when (autoPlayPolicy) {
            VideoOption.AutoPlayPolicy.ALWAYS -> return VideoOption.VideoPlayPolicy.AUTO
            VideoOption.AutoPlayPolicy.WIFI -> {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                // A null NetworkInfo is treated the same as not connected.
                return if (null == networkInfo || !networkInfo!!.isConnected()) {
                    VideoOption.VideoPlayPolicy.MANUAL
                } else {
                    VideoOption.VideoPlayPolicy.AUTO
                }
            }
            VideoOption.AutoPlayPolicy.NEVER -> return VideoOption.VideoPlayPolicy.MANUAL
            else -> return VideoOption.VideoPlayPolicy.UNKNOWN
        }
    }

    /**
     * Auto-play over Wi-Fi, muted in the banner, with sound on the detail page.
     */
    private fun getVideoOption(): VideoOption {
        var builder = VideoOption.Builder()
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
        builder.setAutoPlayMuted(true)
        builder.setDetailPageMuted(false)

        return builder.build()
    }

    private fun hideSoftInput() {
        // Acts only when some view has focus and that view has a window token; otherwise nothing
        // happens.
        if ((mContext as Activity).getCurrentFocus() != null && (mContext as Activity).getCurrentFocus().getWindowToken() != null) {
            val imm = (mContext as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((mContext as Activity).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Width 340 with automatic height.
     */
    private fun getMyADSize(): ADSize {
        return ADSize(340,
                ADSize.AUTO_HEIGHT)
    }

    /**
     * Apart from onADLoaded and onADClosed, the listener methods only log.
     */
    override fun onADCloseOverlay(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onADCloseOverlay")
    }

    /**
     * Destroys the previous view, clears the container, and adds and renders the first ad in the
     * list. It then reveals linAd and runs the same 3-2-1-0 countdown on tvAdTime before showing
     * ivAdClose.
     */
    override fun onADLoaded(adList: MutableList<NativeExpressADView>) {
        LogTool.logI("NativeExpressADListener", "onADLoaded -> ${adList.size}")

        if (nativeExpressADView != null) {
            nativeExpressADView!!.destroy()
        }
        if (mDataBinding.bannerContainer.childCount > 0) {
            mDataBinding.bannerContainer.removeAllViews()
        }

        // Only the first ad is used, matching the count of one requested in refreshAd.
        nativeExpressADView = adList[0]

        mDataBinding.bannerContainer.addView(nativeExpressADView)

        nativeExpressADView?.render()
        mDataBinding.linAd.setVisible(true)

        var second = 4
        CoroutineScope(Dispatchers.Main).launch {
            for (i in 1..4) {
                delay(1000)
                second--
                mDataBinding.tvAdTime.text = "剩余${second}秒"
            }
            mDataBinding.tvAdTime.setVisible(false)
            mDataBinding.ivAdClose.setVisible(true)

        }
    }

    override fun onADOpenOverlay(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onADOpenOverlay")

    }

    override fun onRenderFail(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onRenderFail")

    }

    override fun onADExposure(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onADExposure")

    }

    /**
     * Besides emptying the container, this sets it to GONE, and nothing shown here makes it
     * visible again.
     */
    override fun onADClosed(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onADClosed")
        if (mDataBinding.bannerContainer != null && mDataBinding.bannerContainer.childCount > 0) {
            mDataBinding.bannerContainer.removeAllViews()
            mDataBinding.bannerContainer.setVisibility(View.GONE)
        }
    }

    override fun onADLeftApplication(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onADLeftApplication")

    }

    /**
     * No fallback runs, so the ad area stays empty.
     */
    override fun onNoAD(error: AdError?) {
        Log.i("NativeExpressADListener", "onNoAD")

    }

    override fun onADClicked(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onADClicked")

    }

    override fun onRenderSuccess(adView: NativeExpressADView?) {
        Log.i("NativeExpressADListener", "onRenderSuccess")

    }

    override fun onCleared() {
        super.onCleared()
        // The last shown ad view is released with its screen.
        nativeExpressADView?.destroy()
    }
}
