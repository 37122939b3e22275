package com.tool.jizhang.utils.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.tool.jizhang.R
import com.tool.jizhang.utils.LogTool

/**
 * 穿山甲SDK管理
 * init runs once per process (MyApp.onCreate); get() must not be called before it.
 */
object TTAdManagerHolder {

    private const val TAG = "TTAdManagerHolder"

    /**
     * 穿山甲应用ID
     */
    private const val PANGLE_APP_ID = "YOUR_PANGLE_APP_ID"

    private var sInit = false

    /**
     * @throws IllegalStateException when init has not run yet
     */
    fun get(): TTAdManager {
        check(sInit) { "TTAdSdk is not init, call TTAdManagerHolder.init first" }
        return TTAdSdk.getAdManager()
    }

    /**
     * 初始化穿山甲SDK; later calls do nothing
     */
    fun init(context: Context) {
        if (sInit) {
            return
        }
        TTAdSdk.init(context, buildConfig(context), object : TTAdSdk.InitCallback {
            override fun success() {
                LogTool.logI(TAG, "init success")
            }

            override fun fail(code: Int, msg: String?) {
                LogTool.logI(TAG, "init fail: code = $code msg = $msg")
            }
        })
        sInit = true
    }

    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(PANGLE_APP_ID)
            .appName(context.getString(R.string.app_name))
            // TextureView plays video ads in scrolling lists without SurfaceView's layering issues.
            .useTextureView(true)
            .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
            .allowShowNotify(true)
            .debug(false)
            // Downloads from ads start directly only on Wi-Fi and 4G.
            .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_4G)
            .supportMultiProcess(false)
            .build()
    }
}
