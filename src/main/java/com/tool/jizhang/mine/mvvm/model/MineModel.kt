/*
 * Fetches the current user's info from the server with no parameters. The call runs on the io
 * scheduler and reports on the main thread. The response is tagged getUserInfo, then goes to
 * success for code 10000 or to error otherwise. Thrown errors go to failure.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MineModel(var networkCallback: IBaseNetworkCallback) {
    fun getUserInfo() {
        RetrofitApi.MINE_API.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // The body is passed on as a generic BaseResponse, so the callback must read the
                // user fields from it itself.
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "getUserInfo"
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
