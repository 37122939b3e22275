/*
 * Sends the add-book and book-list requests to the detail API and reports each result to
 * networkCallback. Each call runs on the IO scheduler and delivers its result on the Android main
 * thread. Code 10000 goes to success, any other code goes to error, and an exception goes to
 * failure. The response is tagged with responseName before the code check, so one shared callback
 * can tell the two calls apart on either path.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.AddBookRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * networkCallback receives every subscription's Disposable and every outcome, and the model keeps
 * no other state.
 */
class AddBookModel(var networkCallback: IBaseNetworkCallback) {

    /**
     * name, cover, is_one and group_id are copied into the request body unchanged, with no checks
     * here.
     */
    fun addBook(name: String, cover: String, is_one: Int, group_id: Int) {
        val addBookRequest = AddBookRequest()
        addBookRequest.name = name
        addBookRequest.cover = cover
        addBookRequest.is_one = is_one
        addBookRequest.group_id = group_id

        RetrofitApi.DETAIL_API.addBook(addBookRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    // The callback gets the handle to this request through untie before any result
                    // arrives.
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "addBook"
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

    fun getBooks() {
        RetrofitApi.DETAIL_API.getBooks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "getBooks"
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
