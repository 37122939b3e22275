/*
 * Loads what the start page requests: the protocol URL, ad configuration, ad id and app
 * configuration, each with its own call. All four follow one path. Each runs on the io scheduler,
 * answers on the main thread, passes its Disposable to untie and reports to the one shared
 * IBaseNetworkCallback. Each stamps responseName with its method name, which is how the callback
 * can tell replies apart. The methods share no state besides the callback, so no call order is
 * required and replies may arrive in any order.
 */
package com.tool.jizhang.mine.mvvm.model

import android.annotation.SuppressLint
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 启动页数据处理
 */
class StartPageModel (var networkCallback: IBaseNetworkCallback){
    @SuppressLint("CheckResult")
    fun getProtocolUrl() {
        // Calls the same endpoint SettingModel uses, but observes it here as BaseResponse, so the
        // callback receives it under that type.
        RetrofitApi.MINE_API.getProtocolUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    // onSubscribe runs on the calling thread during subscribe, before the request
                    // starts, so untie has the Disposable before any result arrives.
                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        t.responseName = "getProtocolUrl"
                        // Only 10000 counts as success; every other code passes the parsed reply
                        // to error.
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

    @SuppressLint("CheckResult")
    fun getAdConfiguration() {
        // Its reply is told apart from the getAdId reply only by responseName, since both arrive
        // at the same callback.
        RetrofitApi.MINE_API.getAdConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        t.responseName = "getAdConfiguration"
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

    @SuppressLint("CheckResult")
    fun getAdId() {
        RetrofitApi.MINE_API.getAdId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        t.responseName = "getAdId"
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

    @SuppressLint("CheckResult")
    fun getAppConfiguration() {
        // Same flow as the other three calls; the reply is labeled "getAppConfiguration".
        RetrofitApi.MINE_API.getAppConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        t.responseName = "getAppConfiguration"
                        if (t.code == 10000) {
                            networkCallback.success(t)
                        } else {
                            networkCallback.error(t)
                        }
                    }

                    // Exceptions from the request reach failure, separate from error, which only
                    // gets replies that parsed.
                    override fun onError(e: Throwable) {
                        networkCallback.failure(e)
                    }
                })
    }
}
