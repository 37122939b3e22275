/*
 * Sends the welfare page requests (welfare info, coin increase, task list, task coin, task finish
 * and gold task) and reports each outcome to the one IBaseNetworkCallback given at construction.
 * Every method builds an RxJava Single from RetrofitApi, runs it on the IO scheduler and delivers
 * the result on the Android main thread. Each reply is tagged with responseName, so the shared
 * callback can tell the six requests apart. The methods keep no state between calls and can be
 * called in any order. Nothing here cancels a request; the Disposable is only handed to the
 * callback.
 */
package com.tool.jizhang.welfare.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.GetTaskCoinRequest
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.detail.api.bean.TaskFinishRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * networkCallback is a public var that each observer reads when it fires, so a callback swapped in
 * later also receives the results of requests already in flight.
 */
class WelfareModel(var networkCallback: IBaseNetworkCallback) {

    //获取福利信息
    fun getWelfareInfo() {
        // The request runs on an IO thread, and observeOn moves every observer call below onto the
        // main thread, so the callback may update views directly.
        RetrofitApi.WELFARE_API.getWelfareInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    // The callback gets the Disposable when the subscription starts, before
                    // onSuccess or onError can fire.
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // Only code 10000 goes to success(). Any other code goes to error(), and
                    // thrown errors go to failure(). The name is set first, so both see it.
                    t.responseName = "getWelfareInfo"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    // failure() gets only the Throwable, with no responseName, so it cannot see
                    // which of these requests failed.
                    networkCallback.failure(e)
                }
            })
    }

    //收益金额增加接口
    fun goldCoinsIncrease(coin: Int, coin_type: String, coin_id: Int) {
        // A new request bean is built on every call, and all three fields come straight from the
        // arguments without any checking.
        val request = GoldCoinsIncreaseRequest()
        request.coin = coin
        request.coin_type = coin_type
        request.coin_id = coin_id
        RetrofitApi.WELFARE_API.goldCoinsIncrease(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // Routed like getWelfareInfo. WelfareStatisticalModel uses the same
                    // "goldCoinsIncrease" tag, so a callback shared by both models cannot tell the
                    // two apart by name.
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

    // 獲取任務列表
    fun getTaskList() {
        RetrofitApi.WELFARE_API.getTaskList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // This tag is what lets the shared callback handle the task list separately
                    // from the other replies.
                    t.responseName = "getTaskList"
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

    // 獲取可領取任務收益
    fun getTaskCoin(mission_id: Int) {
        val request = GetTaskCoinRequest()
        // mission_id is sent as given. taskFinish builds a request for the same id, but it uses
        // TaskFinishRequest and a different API method.
        request.mission_id = mission_id
        RetrofitApi.WELFARE_API.getTaskCoin(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "getTaskCoin"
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

    // 任務完成
    fun taskFinish(mission_id: Int) {
        val request = TaskFinishRequest()
        request.mission_id = mission_id
        RetrofitApi.WELFARE_API.taskFinish(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "taskFinish"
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

    // 金幣任務
    fun goldTask() {
        // Unlike the other methods in this class, this one goes through DETAIL_API rather than
        // WELFARE_API, yet it reports to the same callback.
        RetrofitApi.DETAIL_API.goldTask()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "goldTask"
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
