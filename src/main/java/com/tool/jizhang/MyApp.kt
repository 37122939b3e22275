/*
 * Sets up the app process when it starts. onCreate first stores the instance in a companion field,
 * then sets up the toast and Retrofit helpers, push, one-tap verification, Umeng analytics, the
 * GDT ad SDK, WeChat and the Pangle ad SDK, in that order. Any code that reads the companion field
 * must run after onCreate has assigned it.
 */
package com.tool.jizhang

import android.app.Application
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.qq.e.comm.managers.GDTADManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.ad.TTAdManagerHolder
import com.tool.jizhang.utils.retrofit.RetrofitOkHttpClient
import com.tool.jizhang.wxapi.WxConstants
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class MyApp : Application() {

    /**
     * 是否是debug
     */
    fun isDebug(): Boolean {
        // Returns a constant false. Nothing here reads the build type, and the verification debug
        // mode below is set on its own.
        return false
    }

    companion object {
        /**
         * This field is lateinit. Reading it before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sMyApplication: MyApp
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any SDK setup, so the field is already set when the later calls run.
        sMyApplication = this

        //toastUtil初始化
        ToastUtil.createToast()

        //retrofit初始化
        RetrofitOkHttpClient.createRetrofit()

        //是否是debug
        JVerificationInterface.setDebugMode(true)

        //推送
        JPushInterface.init(this)

        //一键登录
        JVerificationInterface.init(
            this
        ) { code, result ->
            LogTool.logD("JVerificationInterface", "code -> $code result -> $result")
        }

        //友盟
        UMConfigure.init(
            this,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //广点通
        GDTADManager.getInstance().initWith(
            this,
            "YOUR_GDT_APP_ID"
        )

        regToWx()

        //初始化穿山甲SDK
        TTAdManagerHolder.init(this)
    }


    /**
     * 注册到微信
     */
    fun regToWx() {
        // Stores the WeChat API handle in the shared WxConstants.api, where other code picks it
        // up, then registers this app ID with it.
        WxConstants.api =
            WXAPIFactory.createWXAPI(
                this,
                WxConstants.APP_ID,
                false
            )
        // A safe call, because the api field is nullable.
        WxConstants.api?.registerApp(WxConstants.APP_ID)

    }

}
