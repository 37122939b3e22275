/*
 * Declares the Retrofit endpoints for the welfare screen: the welfare center, adding coins, and
 * listing, finishing and claiming tasks. Each call returns an RxJava Single that emits one parsed
 * response or an error. POST calls send their request bean as the body.
 */
package com.tool.jizhang.welfare.api

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.api.bean.GetTaskCoinRequest
import com.tool.jizhang.detail.api.bean.GetTaskListResponse
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseResponse
import com.tool.jizhang.detail.api.bean.TaskFinishRequest
import com.tool.jizhang.welfare.api.bean.WelfareResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every path starts with "/", so Retrofit resolves it against the host root and drops any path in
 * the base URL.
 */
interface WelfareApi {
    /**
     * 福利
     */
    @GET("/bill/active/center")
    fun getWelfareInfo(): Single<WelfareResponse>

    /**
     * 加金币
     */
    @POST("/bill/coin")
    fun goldCoinsIncrease(@Body bean: GoldCoinsIncreaseRequest): Single<GoldCoinsIncreaseResponse>

    /**
     * 任务列表
     */
    @GET("/activate/mission")
    fun getTaskList(): Single<GetTaskListResponse>

    /**
     * 任务奖励金币
     */
    @POST("/activate/mission/receive")
    fun getTaskCoin(@Body bean: GetTaskCoinRequest): Single<BaseResponse>

    /**
     * 任务完成up
     */
    @POST("/activate/mission/finish")
    fun taskFinish(@Body bean: TaskFinishRequest): Single<BaseResponse>
}
