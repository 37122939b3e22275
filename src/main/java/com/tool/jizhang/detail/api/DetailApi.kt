/*
 * Declares the HTTP endpoints that Retrofit turns into a client: bills, account books and shared
 * books, categories, budgets, sign-in, coins, voice entry and the app version check. Each method
 * returns an RxJava Single that emits one parsed response or an error, and the request is only
 * sent when the Single is subscribed to. Calls whose reply has no specific body type are mapped to
 * BaseResponse.
 */
package com.tool.jizhang.detail.api

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.api.bean.AddBillRequest
import com.tool.jizhang.detail.api.bean.AddBillResponse
import com.tool.jizhang.detail.api.bean.AddBookRequest
import com.tool.jizhang.detail.api.bean.AddBookResponse
import com.tool.jizhang.detail.api.bean.AddCategoryRequest
import com.tool.jizhang.detail.api.bean.AddCategoryResponse
import com.tool.jizhang.detail.api.bean.AddModifyBudgetRequest
import com.tool.jizhang.detail.api.bean.AppVersionResponse
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.DeleteBillRequest
import com.tool.jizhang.detail.api.bean.DeleteCategoryRequest
import com.tool.jizhang.detail.api.bean.DeleteCategoryResponse
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.api.bean.GetBudgetResponse
import com.tool.jizhang.detail.api.bean.GetCategoryResponse
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseResponse
import com.tool.jizhang.detail.api.bean.GoldTaskResponse
import com.tool.jizhang.detail.api.bean.InvitePopUpResponse
import com.tool.jizhang.detail.api.bean.JoinGroupRequest
import com.tool.jizhang.detail.api.bean.SignInDetailResponse
import com.tool.jizhang.detail.api.bean.SignInResponse
import com.tool.jizhang.detail.api.bean.SignInfoResponse
import com.tool.jizhang.detail.api.bean.StatisticalResponse
import com.tool.jizhang.detail.api.bean.VoiceBillRequest
import com.tool.jizhang.detail.api.bean.VoiceBillResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface DetailApi {

    /**
     * 获取账本列表
     * /bill/v3/users/account_book
     * @return
     */
    @GET("/bill/v3/users/account_book")
    fun getBooks(): Single<BooksResponse>


    /**
     * 获取多人账本列表
     * /bill/v3/users/group
     * @return
     */
    @GET("/bill/v3/users/group")
    fun getManyPeopleBooks(): Single<ManyPeopleBooksResponse>


    /**
     * 添加账本
     * /bill/v3/users/account_book
     * @param request
     * @return
     */
    @POST("/bill/v3/users/account_book")
    fun addBook(@Body request: AddBookRequest): Single<AddBookResponse>

    /**
     * 获取帐户用户在某个时间段内的明细数据
     * /bill/v3/detail
     * @param pn
     * @param psize
     * @param year
     * @param month
     * @param week
     * @param day
     * @param is_income
     * @param category_id
     * @param account_book_id
     * @return
     */
    @GET("/bill/v3/detail")
    fun getBill(
        @Query("pn") pn: Int,
        @Query("psize") psize: Int,
        @Query("year") year: String?,
        @Query("month") month: String?,
        @Query("week") week: String?,
        @Query("day") day: String?,
        @Query("is_income") is_income: Int,
        @Query("category_id") category_id: Int,
        @Query("account_book_id") account_book_id: Int
    ): Single<GetBillResponse>

    /**
     * 添加账单
     * /bill/v3/detail
     * @param request
     * @return
     */
    @POST("/bill/v3/detail")
    fun addBill(@Body request: AddBillRequest): Single<AddBillResponse>

    /**
     * 删除账单
     * /bill/detail
     * @param request
     * @return
     */
    @HTTP(method = "DELETE", path = "/bill/detail", hasBody = true)
    fun deleteBill(@Body request: DeleteBillRequest): Single<BaseResponse>


    /**
     * 添加用户自定义类别
     * /bill/users/category
     * @param request
     * @return
     */
    @POST("/bill/users/category")
    fun addUserCategory(@Body request: AddCategoryRequest): Single<AddCategoryResponse>

    /**
     * 查询用户当年、当月、当周或者当日的总收入、总支出和收入支出明细
     * /bill/v3/statistic
     * @param year
     * @param month
     * @param week
     * @param day
     * @param is_income
     * @param account_book_id
     * @return
     */
    @GET("/bill/v3/statistic")
    fun getStatistic(
        @Query("year") year: String?,
        @Query("month") month: String?,
        @Query("week") week: String?,
        @Query("day") day: String?,
        @Query("is_income") is_income: Int,
        @Query("account_book_id") account_book_id: Int
    ): Single<StatisticalResponse>

    /**
     * 获取用户自定义类别
     * /bill/users/category
     * @param is_income
     * @param size
     * @return
     */
    @GET("/bill/users/category")
    fun getUserCategory(
        @Query("is_income") is_income: String,
        @Query("size") size: String
    ): Single<GetUserCategoryResponse>

    /**
     * 根据类型获取类别
     * /bill/category
     * @param size
     * @return
     */
    @GET("/bill/category")
    fun getCategory(
        @Query("size") size: String
    ): Single<GetCategoryResponse>

    /**
     * 删除用户自定义类别
     * /bill/users/category
     * @param request
     * @return
     */
    @HTTP(method = "DELETE", path = "/bill/users/category", hasBody = true)
    fun deleteUserCategory(@Body request: DeleteCategoryRequest): Single<DeleteCategoryResponse>

    /**
     * 设置预算
     * /bill/budget
     * @param request
     * @return
     */
    @POST("/bill/budget")
    fun addModifyBudget(@Body request: AddModifyBudgetRequest): Single<BaseResponse>

    /**
     * 获取预算列表
     * /bill/budget
     * @param year
     * @return
     */
    @GET("/bill/budget")
    fun getBudget(
        @Query("year") year: String?
    ): Single<GetBudgetResponse>

    /**
     * 获取F签到内部数据
     *
     * @return
     */
    @GET("/bill/v2/coin/signup")
    fun signInDetail(): Single<SignInDetailResponse>

    /**
     * 获取款项
     *
     * @return
     */
    @GET("/bill/coin/signup/detail")
    fun signInfo(): Single<SignInfoResponse>

    /**
     * 签到
     *
     * @return
     */
    @POST("/bill/v2/coin/signup")
    fun signIn(): Single<SignInResponse>

    /**
     * 音频识别账单
     *
     * @return
     */
    @POST("/bill/audio")
    fun voiceBill(@Body request: VoiceBillRequest): Single<VoiceBillResponse>

    /**
     * [挽留弹窗]
     *
     * @param token
     * @return
     */
    @GET("/bill/v3/user_info/invite")
    fun invitePopUp(@Query("token") token: String?): Single<InvitePopUpResponse>

    /**
     * 金币增加
     *
     * @param request
     * @return
     */
    @POST("/bill/coin")
    fun goldCoinsIncrease(@Body request: GoldCoinsIncreaseRequest): Single<GoldCoinsIncreaseResponse>


    /**
     * [限时领币任务]
     *
     * @return
     */
    @GET("/bill/active/float_coin")
    fun goldTask(): Single<GoldTaskResponse>

    /**
     * [APP版本更新]
     */
    @GET("/bill/utils/app_version")
    fun getAppVersion(): Single<AppVersionResponse>


    /**
     * [多人加入账本]
     *
     *
     * 多人记账加入账本
     * /bill/v3/users/group_join
     * @param request
     * @return
     */

    @POST("/bill/v3/users/group_join")
    fun joinGroup(@Body request: JoinGroupRequest): Single<BaseResponse>
}
