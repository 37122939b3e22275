/*
 * Declares the Retrofit endpoints for statistics and bill records: a statistics fetch, a bill
 * listing, a bill edit and a bill delete. Each returns an RxJava Single holding the server's
 * parsed response.
 */
package com.tool.jizhang.statistical.api

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.api.bean.DeleteBillRequest
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.statistical.api.bean.EditBillRequest
import com.tool.jizhang.statistical.api.bean.StatisticalDataResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Query

interface StatisticalApi {

    /**
     * 获取统计数据
     */
    @GET("/bill/statistic/statistic")
    fun getStatisticData (
        @Query("start_date")start_date: String,
        @Query("is_income")is_income: Int
    ): Single<StatisticalDataResponse>

    /**
     * 获取账单
     */
    @GET("/bill/detail")
    fun getBill(
        @Query("year") year: String,
        @Query("month") month: String,
        @Query("week") week: String,
        @Query("is_income") is_income: Int
    ): Single<GetBillResponse>

    /**
     * 修改账单
     */
    @PUT("/bill/detail")
    fun editBill(
        @Body request: EditBillRequest
    ): Single<BaseResponse>

    /**
     * 删除账单
     */
    @HTTP(method = "DELETE", path = "/bill/detail", hasBody = true)
    fun deleteBill(
        @Body request: DeleteBillRequest
    ): Single<BaseResponse>
}
