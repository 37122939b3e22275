/*
 * Sends the statistics page requests (a sign-up coin increase, a statistics query and two
 * book-list loads) through RetrofitApi.DETAIL_API and reports each outcome to the
 * IBaseNetworkCallback passed in. Each call runs on the IO scheduler and delivers on the main
 * thread. It hands its Disposable to untie() first, then routes results by code the same way
 * WelfareModel does. The methods share no state and can be called in any order.
 */
package com.tool.jizhang.welfare.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * networkCallback is read each time a result arrives, so replacing it sends the results of pending
 * requests to the new callback.
 */
class WelfareStatisticalModel(var networkCallback: IBaseNetworkCallback) {

    //收益金额增加接口
    fun goldCoinsIncrease(coin: Int) {
        val request = GoldCoinsIncreaseRequest()
        request.coin = coin
        // coin_type is fixed to "signup" and coin_id is never assigned here.
        // WelfareModel.goldCoinsIncrease takes both as arguments and calls WELFARE_API instead of
        // DETAIL_API.
        request.coin_type = "signup"
        RetrofitApi.DETAIL_API.goldCoinsIncrease(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "goldCoinsIncrease"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    //获取统計信息
    fun getStatistic(
        year: String,
        month: String,
        week: String,
        day: String,
        bookID: Int,
        is_income: Int
    ) {
        // The API receives is_income before bookID, so the argument order here differs from this
        // method's own parameter order; a change to either order must keep the two matched.
        RetrofitApi.DETAIL_API.getStatistic(year, month, week, day, is_income, bookID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    if (t.code == 10000) {
                        // The tag is set only inside the 10000 branch, so error() receives this
                        // reply without the "getStatistic" name, unlike the other methods, which
                        // tag before branching.
                        t.responseName = "getStatistic"
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    //获取账本列表
    fun getBooks() {
        RetrofitApi.DETAIL_API.getBooks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // getBooks and getManyPeopleBooks differ only in API method and tag, and the
                    // tag is what lets one callback tell the two book-list replies apart.
                    t.responseName = "getBooks"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    //获取多人账本列表
    fun getManyPeopleBooks() {
        RetrofitApi.DETAIL_API.getManyPeopleBooks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "getManyPeopleBooks"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

}
