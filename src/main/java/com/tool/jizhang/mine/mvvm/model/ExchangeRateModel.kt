/*
 * Requests exchange rates from the server and reports to the IBaseNetworkCallback given at
 * construction, with the reply observed on the main thread.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ExchangeRateModel(var networkCallback: IBaseNetworkCallback) {
    fun getExchangeRate() {
        RetrofitApi.MINE_API.getExchangeRate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getExchangeRate"
                    // Only code 10000 reaches success. Code 0 or 500, for example, goes to error
                    // with the same tagged response, while network or parse exceptions go to
                    // failure instead.
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                // The Disposable goes to untie before any result arrives.
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }
}
