/*
 * Issues the statistics screen's detail-API requests: a sign-up coin award, a statistics query and
 * two book-list fetches. Every method builds one RxJava Single, subscribes on the io scheduler,
 * observes on the main thread and hands the Disposable to networkCallback.untie. Results fan in to
 * the single networkCallback, which tells them apart by responseName. Code 10000 reaches success,
 * another code reaches error, and any thrown error reaches failure. The methods share no state
 * besides that callback, so they can be called in any order and may overlap.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StatisticalModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 签到赠送金币
     */
    fun goldCoinsIncrease(coin: Int) {
        // Same request as SignInModel.goldCoinsIncrease: the amount comes from the caller and
        // coin_type is always "signup".
        val result = GoldCoinsIncreaseRequest()
        result.coin = coin
        result.coin_type = "signup"
        RetrofitApi.DETAIL_API.goldCoinsIncrease(result)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "goldCoinsIncrease"
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    /**
     * The date parts are passed through as strings unchanged; this model does no validation or
     * defaulting of empty values.
     */
    fun getStatistic(
        year: String,
        month: String,
        week: String,
        day: String,
        bookID: Int,
        is_income: Int
    ) {
        // The API takes is_income before bookID, the reverse of this method's parameter order, so
        // both lists must change together if either is reordered.
        RetrofitApi.DETAIL_API.getStatistic(year, month, week, day, is_income, bookID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    // Unlike the other methods here, responseName is set only when the code is
                    // 10000, so error receives this response without the getStatistic name.
                    if (response.code == 10000) {
                        response.responseName = "getStatistic"
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    /**
     * 获取账本列表
     */
    fun getBooks() {
        RetrofitApi.DETAIL_API.getBooks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    // Set before the code check, so error handlers can also recognise a failed
                    // book-list call.
                    response.responseName = "getBooks"
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    /**
     * 获取多人账本列表
     */
    fun getManyPeopleBooks() {
        RetrofitApi.DETAIL_API.getManyPeopleBooks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    // A distinct tag lets the shared callback separate many-people books from the
                    // getBooks result.
                    response.responseName = "getManyPeopleBooks"
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }
}
