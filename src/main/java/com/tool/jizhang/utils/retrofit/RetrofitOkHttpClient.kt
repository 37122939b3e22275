/*
 * Builds the Retrofit instance that every API proxy is created from. createRetrofit takes its base
 * URL from the jizhang.base_url system property, or BASE_URL if that is unset, and uses Gson
 * conversion, RxJava2 call adapters and an OkHttp client with 10-second timeouts. That client logs
 * full request and response bodies, then adds token, appid, channel and version headers to each
 * request. createRetrofit must be called before retrofit is read, and calling it again replaces
 * the instance.
 */
package com.tool.jizhang.utils.retrofit

import android.content.Context
import android.telephony.TelephonyManager
import com.tool.jizhang.MyApp
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.getAppVersionName
import com.umeng.analytics.AnalyticsConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitOkHttpClient {

    /**
     * [创建Retrofit并赋值给[retrofit]]
     */
    fun createRetrofit() {
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_SETTING) ?: BASE_URL)
            .client(createOkHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    lateinit var retrofit: Retrofit

    /**
     * okhttp配置
     */
    private fun createOkHttpClient(): OkHttpClient {
        //日志拦截器，打印请求和响应
        val logInterceptor = HttpLoggingInterceptor { message -> LogTool.logD(JSON_LOG, message) }
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        //OkHttp客户端
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写超时
            .addInterceptor(logInterceptor)
            .addInterceptor {
                val request = it.request()
                val requestBuilder =
                    request.newBuilder()
                        .header("token", SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN"))//添加一些请求头
                        .header("appid", "jizhang")//添加一些请求头
                        .header("channel", AnalyticsConfig.getChannel(MyApp.sMyApplication))//添加一些请求头
                        .header("version", getAppVersionName(MyApp.sMyApplication))//添加一些请求头
                        .build()
                it.proceed(requestBuilder)//用添加了请求头的request继续请求
            }
            .build()
    }

    /**
     * [设备的IMSI]
     */
    private fun getImsi(): String {
        // Stays empty when the read-phone-state permission is missing or the lookup fails.
        var imsi = ""
        val telephonyManager = MyApp.sMyApplication.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            imsi = telephonyManager.subscriberId
        } catch (e: SecurityException) {
            //未获取到读取手机状态权限
        } catch (e: IllegalStateException) {
            //获取失败
        }
        return imsi
    }

}
