/*
 * Places an order with the server from an amount and a ctg value. The request runs on the io
 * scheduler, and the response returns on the main thread tagged placeOrder. It is then dispatched
 * to success for code 10000, to error for other codes, or to failure when the call throws.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.PlaceOrderRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PayModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * amount is sent as the String it arrives as, with no parsing or range check here, and ctg is
     * copied unchanged. Any validation is left to the caller or the server.
     */
    fun placeOrder(amount: String, ctg: Int) {
        val placeOrderRequest = PlaceOrderRequest()
        placeOrderRequest.amount = amount
        placeOrderRequest.ctg = ctg
        RetrofitApi.MINE_API.placeOrder(placeOrderRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // A success here only means the server replied with code 10000. Whatever the order
                // response holds is read by the callback.
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "placeOrder"
                    if (baseResponse.code == 10000) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }
}
