/*
 * Declares the Retrofit endpoints for group ledgers: a GET and a POST on the same path, each
 * returning an RxJava Single that emits one parsed response or an error.
 */
package com.tool.jizhang.many_record.api

import com.tool.jizhang.many_record.api.bean.CreateGroupRequest
import com.tool.jizhang.many_record.api.bean.CreateGroupResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ManyRecordApi {
    /**
     * 获取群账本
     */
    @GET("/bill/v3/users/group")
    fun getManyPeopleBooks(): Single<ManyPeopleBooksResponse>

    /**
     * 创建群
     */
    @POST("/bill/v3/users/group")
    fun createGroup(@Body request: CreateGroupRequest): Single<CreateGroupResponse>

}
