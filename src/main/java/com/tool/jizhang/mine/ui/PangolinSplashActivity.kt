package com.tool.jizhang.mine.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.tool.jizhang.R
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil

/**
 * <pre>
 *     desc   : 开屏广告（穿山甲）
 * </pre>
 * The ad id is PangolinAdvertisingUtil.open, stored by StartPageViewModel before this page opens.
 * Skip, the end of the countdown, a load error or the load timeout all go on to MainActivity.
 */
class PangolinSplashActivity : AppCompatActivity() {

    private lateinit var flSplashContainer: FrameLayout

    /**
     * True only while this page is in front. An ad click leaves it for the ad's landing page; the
     * next step then waits until the user comes back (onResume).
     */
    private var canJump = false
    private var isFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_splash)
        flSplashContainer = findViewById(R.id.flSplashContainer)

        val codeId = PangolinAdvertisingUtil.open
        if (codeId.isEmpty()) {
            next()
            return
        }
        loadSplashAd(codeId)
    }

    private fun loadSplashAd(codeId: String) {
        val metrics = resources.displayMetrics
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .build()
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                Log.e(TAG, "onError: $code, $message")
                next()
            }

            override fun onTimeout() {
                Log.e(TAG, "onTimeout")
                next()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                // The page may already be gone (back pressed while loading).
                if (isFinishing || isFinished) return
                val splashView: View? = ad.splashView
                if (splashView == null) {
                    next()
                    return
                }
                flSplashContainer.removeAllViews()
                flSplashContainer.addView(splashView)
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                    }

                    override fun onAdShow(view: View, type: Int) {
                    }

                    override fun onAdSkip() {
                        next()
                    }

                    override fun onAdTimeOver() {
                        next()
                    }
                })
            }
        }, AD_TIME_OUT)
    }

    override fun onPause() {
        super.onPause()
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        if (canJump) {
            next()
        }
        canJump = true
    }

    /**
     * 进入首页；只走一次
     */
    private fun next() {
        if (!canJump) {
            // Not in front (ad landing page, or not resumed yet): onResume calls this again.
            canJump = true
            return
        }
        if (isFinished) return
        isFinished = true
        flSplashContainer.removeAllViews()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        private const val TAG = "PangolinSplashActivity"

        /** 拉取广告的超时时间（毫秒） */
        private const val AD_TIME_OUT = 3000
    }
}
