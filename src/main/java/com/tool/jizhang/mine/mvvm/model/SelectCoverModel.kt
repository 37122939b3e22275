/*
 * Places an order for an amount and a ctg value through MINE_API. The call runs on the io
 * scheduler and reports on the main thread to the shared IBaseNetworkCallback under the label
 * "placeOrder".
 */
package com.tool.jizhang.mine.mvvm.model

import android.annotation.SuppressLint
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.PlaceOrderRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SelectCoverModel(var networkCallback: IBaseNetworkCallback) {
    @SuppressLint("CheckResult")
    fun placeOrder(amount: String, ctg: Int) {
        // amount is sent as the String it arrives as, with no parsing or format check here, and
        // ctg is passed through unchanged.
        val request = PlaceOrderRequest()
        request.amount = amount
        request.ctg = ctg
        RetrofitApi.MINE_API.placeOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        t.responseName = "placeOrder"
                        // Only code 10000 reaches success; any other parsed reply goes to error,
                        // and exceptions go to failure.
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
