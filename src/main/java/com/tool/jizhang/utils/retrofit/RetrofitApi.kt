/*
 * Gives each feature module its Retrofit service proxy, created from the shared
 * RetrofitOkHttpClient.retrofit. Each proxy is built on first access and cached after that.
 * RetrofitOkHttpClient.createRetrofit must run before any proxy is first read, or reading the
 * lateinit retrofit throws.
 */
package com.tool.jizhang.utils.retrofit

import com.tool.jizhang.detail.api.DetailApi
import com.tool.jizhang.many_record.api.ManyRecordApi
import com.tool.jizhang.mine.api.MineApi
import com.tool.jizhang.statistical.api.StatisticalApi
import com.tool.jizhang.welfare.api.WelfareApi

object RetrofitApi {

    /**
     * [我的]模块
     */
    val MINE_API: MineApi by lazy {
        // Once built, the proxy stays bound to this Retrofit instance even if createRetrofit later
        // replaces it.
        RetrofitOkHttpClient.retrofit.create(MineApi::class.java)
    }

    /**
     * 详情页
     */
    val DETAIL_API: DetailApi by lazy {
        RetrofitOkHttpClient.retrofit.create(DetailApi::class.java)
    }

    /**
     * 统计
     */
    val STATISTICAL_API: StatisticalApi by lazy {
        RetrofitOkHttpClient.retrofit.create(StatisticalApi::class.java)
    }

    /**
     * 福利
     */
    val WELFARE_API: WelfareApi by lazy {
        RetrofitOkHttpClient.retrofit.create(WelfareApi::class.java)
    }

    /**
     * 多次记账
     */
    val MANY_RECORD_API: ManyRecordApi by lazy {
        RetrofitOkHttpClient.retrofit.create(ManyRecordApi::class.java)
    }

}
