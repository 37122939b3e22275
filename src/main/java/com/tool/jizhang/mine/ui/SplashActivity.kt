package com.tool.jizhang.mine.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.tool.jizhang.R
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.utils.setVisible

/**
 * <pre>
 *     desc   : 开屏广告（优量汇）
 * </pre>
 * Extras from StartPageViewModel: "pos_id" the ad position, "need_logo" keeps the app logo bar
 * under the ad, "custom_skip_btn" shows this page's own skip button with the countdown, and
 * "need_start_demo_list" opens MainActivity afterwards (otherwise this page just closes).
 * The ad ends on dismiss, skip, no ad or the fetch timeout.
 */
class SplashActivity : AppCompatActivity() {

    private var mSplashAD: SplashAD? = null
    private lateinit var tvSplashSkip: TextView
    private var isCustomSkip = false
    private var isNeedStartMain = true

    /**
     * True only while this page is in front. An ad click leaves it for the ad's landing page; the
     * next step then waits until the user comes back (onResume).
     */
    private var canJump = false
    private var isFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_splash)

        val posId = intent.getStringExtra("pos_id") ?: ""
        isNeedStartMain = intent.getBooleanExtra("need_start_demo_list", true)
        isCustomSkip = intent.getBooleanExtra("custom_skip_btn", false)
        findViewById<View>(R.id.llSplashLogo).setVisible(intent.getBooleanExtra("need_logo", true))
        tvSplashSkip = findViewById(R.id.tvSplashSkip)
        tvSplashSkip.setOnClickListener { next() }

        if (posId.isEmpty()) {
            next()
            return
        }
        val container = findViewById<FrameLayout>(R.id.flSplashContainer)
        mSplashAD = SplashAD(this, posId, object : SplashADListener {
            override fun onADDismissed() {
                next()
            }

            override fun onNoAD(error: AdError) {
                Log.e(TAG, "onNoAD: ${error.errorCode}, ${error.errorMsg}")
                // No ad, or the fetch timed out.
                next()
            }

            override fun onADPresent() {
                if (isCustomSkip) tvSplashSkip.setVisible(true)
            }

            override fun onADClicked() {
            }

            override fun onADTick(millisUntilFinished: Long) {
                if (isCustomSkip) {
                    tvSplashSkip.text = "跳过 ${(millisUntilFinished + 999) / 1000}"
                }
            }

            override fun onADExposure() {
            }

            override fun onADLoaded(expireTimestamp: Long) {
            }
        }, FETCH_DELAY)
        mSplashAD?.fetchAndShowIn(container)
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
        if (isNeedStartMain) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    companion object {
        private const val TAG = "SplashActivity"

        /** 拉取广告的超时时间（毫秒），超时按没有广告处理 */
        private const val FETCH_DELAY = 3000
    }
}
