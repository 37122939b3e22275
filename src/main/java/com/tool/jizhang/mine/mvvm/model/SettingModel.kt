/*
 * Fetches the protocol URL data on the io scheduler and hands the result to the
 * IBaseNetworkCallback on the main thread, tagged "getProtocolUrl".
 */
package com.tool.jizhang.mine.mvvm.model

import android.annotation.SuppressLint
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.mine.api.bean.ProtocolUrlResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SettingModel(var networkCallback: IBaseNetworkCallback) {
    @SuppressLint("CheckResult")
    fun getProtocolUrl() {
        RetrofitApi.MINE_API.getProtocolUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ProtocolUrlResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // The observer is typed to ProtocolUrlResponse, so the object given to success or
                // error is of that type.
                override fun onSuccess(t: ProtocolUrlResponse) {
                    t.responseName = "getProtocolUrl"
                    // Code 10000 goes to success and any other code to error; a call that throws
                    // ends in onError and goes to failure.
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
