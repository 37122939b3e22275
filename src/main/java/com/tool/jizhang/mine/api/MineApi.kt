/*
 * Declares the app's account, profile, feedback, wallet, invitation, book, group and ad endpoints
 * as a Retrofit interface, from whose annotations Retrofit builds the requests. Each method
 * returns an RxJava Single that runs its request when subscribed and emits one parsed response
 * bean or an error. Request beans, some taken from the detail package, become request bodies
 * through the Retrofit instance's converter.
 */
package com.tool.jizhang.mine.api

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.DeleteMembersRequest
import com.tool.jizhang.detail.api.bean.GetTaskCoinRequest
import com.tool.jizhang.detail.api.bean.PlaceOrderRequest
import com.tool.jizhang.detail.api.bean.PlaceOrderResponse
import com.tool.jizhang.detail.api.bean.QuitGroupRequest
import com.tool.jizhang.detail.api.bean.UploadImgResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.api.bean.AdConfigurationResponse
import com.tool.jizhang.mine.api.bean.AdIdResponse
import com.tool.jizhang.mine.api.bean.AppConfigurationResponse
import com.tool.jizhang.mine.api.bean.BindRequest
import com.tool.jizhang.mine.api.bean.DeleteBooksRequest
import com.tool.jizhang.mine.api.bean.DeleteGroupRequest
import com.tool.jizhang.mine.api.bean.ExchangeRateResponse
import com.tool.jizhang.mine.api.bean.FeedbackResponse
import com.tool.jizhang.mine.api.bean.FillInviteCodeRequest
import com.tool.jizhang.mine.api.bean.InviteFriendsResponse
import com.tool.jizhang.mine.api.bean.LoginRequest
import com.tool.jizhang.mine.api.bean.LoginResponse
import com.tool.jizhang.mine.api.bean.ModifyBooksRequest
import com.tool.jizhang.mine.api.bean.ModifyInformationRequest
import com.tool.jizhang.mine.api.bean.ProtocolUrlResponse
import com.tool.jizhang.mine.api.bean.SendFeedbackMsgRequest
import com.tool.jizhang.mine.api.bean.SendFeedbackResponse
import com.tool.jizhang.mine.api.bean.UserInfoResponse
import com.tool.jizhang.mine.api.bean.VerificationCodeRequest
import com.tool.jizhang.mine.api.bean.WalletResponse
import com.tool.jizhang.mine.api.bean.WxLoginResponse

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface MineApi {
    @POST("/bill/users/login")
    fun login(@Body request: LoginRequest): Single<LoginResponse>

    @POST("/bill/users/logoff")
    fun logoutUser(): Single<BaseResponse>

    @HTTP(method = "DELETE", path = "/bill/users/logbind", hasBody = true)
    fun deleteAccount(@Body request: BindRequest): Single<BaseResponse>

    @POST("/bill/users/logout")
    fun logout(): Single<BaseResponse>

    @POST("/bill/users/logbind")
    fun bind(@Body request: BindRequest): Single<BaseResponse>

    @GET
    fun wxLogin(
        @Url url: String,
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String
    ): Single<WxLoginResponse>

    @GET("/bill/v3/user_info")
    fun getUserInfo(): Single<UserInfoResponse>

    @POST("/bill/users/user_info")
    fun modifyInformation(@Body request: ModifyInformationRequest): Single<BaseResponse>

    @POST("/bill/users/feedback")
    fun sendFeedbackMsg(@Body request: SendFeedbackMsgRequest): Single<SendFeedbackResponse>

    /**
     * The page index goes out as the query parameter pn; the response carries total_pn next to the
     * message list.
     */
    @GET("/bill/users/feedback")
    fun getFeedbackMsg(@Query("pn") pn: Int): Single<FeedbackResponse>

    /**
     * With no leading slash, this path resolves relative to the base URL's path, while the
     * slash-prefixed paths resolve from the host root.
     */
    @GET("bill/utils/app_conf")
    fun getAppConfiguration(): Single<AppConfigurationResponse>

    @GET("/bill/coin")
    fun getWalletInformation(): Single<WalletResponse>

    @POST("/bill/order")
    fun placeOrder(@Body request: PlaceOrderRequest): Single<PlaceOrderResponse>

    @Multipart
    @POST("/bill/utils/upload")
    fun uploadImg(
        @Part("file_type") description: RequestBody,
        @Part file: MultipartBody.Part
    ): Single<UploadImgResponse>

    @POST("/bill/users/sms")
    fun getVerificationCode(@Body request: VerificationCodeRequest): Single<BaseResponse>

    @POST("/bill/invite/code")
    fun fillInviteCode(@Body request: FillInviteCodeRequest): Single<BaseResponse>

    @GET("/bill/invite")
    fun inviteList(): Single<InviteFriendsResponse>

    /**
     * This path, like the /ads ones, sits outside the /bill prefix but still uses the same base
     * URL host.
     */
    @POST("/activate/mission/receive")
    fun getTaskCoin(@Body request: GetTaskCoinRequest): Single<BaseResponse>

    @GET("/bill/utils/exchange_rate")
    fun getExchangeRate(): Single<ExchangeRateResponse>

    @GET("/bill/utils/conf")
    fun getProtocolUrl(): Single<ProtocolUrlResponse>

    /**
     * This PUT and the DELETE and GET below share one path, so only the HTTP method picks between
     * modifying, deleting and listing books.
     */
    @PUT("/bill/v3/users/account_book")
    fun modifyBooks(@Body request: ModifyBooksRequest): Single<BaseResponse>

    @HTTP(method = "DELETE", path = "/bill/v3/users/account_book", hasBody = true)
    fun deleteBooks(@Body request: DeleteBooksRequest): Single<BaseResponse>

    @GET("/bill/v3/users/account_book")
    fun getBooks(): Single<BooksResponse>

    @GET("/bill/v3/users/group")
    fun getManyPeopleBooks(): Single<ManyPeopleBooksResponse>

    @POST("/bill/v3/users/group_drop")
    fun deleteMembers(@Body request: DeleteMembersRequest): Single<BaseResponse>

    @POST("/bill/v3/users/group_out")
    fun quitGroup(@Body request: QuitGroupRequest): Single<BaseResponse>

    @HTTP(method = "DELETE", path = "/bill/v3/users/group", hasBody = true)
    fun deleteGroup(@Body request: DeleteGroupRequest): Single<BaseResponse>

    @GET("/ads/ads")
    fun getAdConfiguration(): Single<AdConfigurationResponse>

    @GET("/ads/ads/conf")
    fun getAdId(): Single<AdIdResponse>
}
