/*
 * Wraps two sign-in requests to the detail API and reports each result to the injected callback.
 * Each call runs on the RxJava io scheduler and delivers on the Android main thread. It passes its
 * Disposable to networkCallback.untie. It tags the response with a responseName so one callback
 * can tell the two apart. A response with code 10000 goes to success, any other code goes to
 * error, and a thrown error goes to failure.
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

class SignInModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 签到详情
     */
    fun signInDetail() {
        RetrofitApi.DETAIL_API.signInDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    // The name is set before the code check, so both success and error receive a
                    // tagged response.
                    response.responseName = "signInDetail"
                    // Only code 10000 counts as success, so a response with code 10001 reaches
                    // error still named signInDetail.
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
     * 签到赠送金币
     * coin_type-签到：signup
     */
    fun goldCoinsIncrease(coin: Int) {
        val result = GoldCoinsIncreaseRequest()
        result.coin = coin
        // The coin type is fixed to "signup", so the caller supplies only the amount.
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
}
