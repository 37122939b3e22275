/*
 * Fetches the user's account books from the server and reports the outcome through the
 * IBaseNetworkCallback given at construction. The request runs on the IO scheduler and the result
 * is delivered on the Android main thread, so the callback methods may update views directly.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BooksModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 获取用户的账本
     */
    fun getBooks() {
        RetrofitApi.MINE_API.getBooks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    // Tags the response "getBooks" before dispatch so a callback shared by several
                    // requests can tell which one answered.
                    response.responseName = "getBooks"
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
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
