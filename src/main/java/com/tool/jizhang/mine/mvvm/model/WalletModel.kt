/*
 * Requests the wallet information on the io scheduler and reports the reply on the main thread to
 * the IBaseNetworkCallback, labeled "getWalletInformation".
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
 * networkCallback is read when the reply arrives, so reassigning it mid-request redirects the
 * result.
 */
class WalletModel(var networkCallback: IBaseNetworkCallback) {
    @SuppressLint("CheckResult")
    fun getWalletInformation() {
        RetrofitApi.MINE_API.getWalletInformation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "getWalletInformation"
                    // Code 10000 goes to success and any other parsed code to error; thrown errors
                    // skip this and reach failure through onError.
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    }else{
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }
}
