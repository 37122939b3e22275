/*
 * Sends requests to edit or delete an account book and passes each reply to the
 * IBaseNetworkCallback given at construction. Both methods fill a request bean, subscribe on the
 * IO scheduler and observe on the main thread. onSubscribe hands the Disposable to untie first,
 * then one of success, error or failure follows. A reply with code 10000 counts as success; any
 * other code goes to error, and a thrown exception goes to failure.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.mine.api.bean.DeleteBooksRequest
import com.tool.jizhang.mine.api.bean.ModifyBooksRequest
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EditBooksModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 修改账本
     */
    fun modifyBooks(
        account_book_id: Int,
        account_book_name: String,
        account_book_cover: String,
        is_one: Int
    ) {
        // All four arguments are copied into the request as given; is_one is passed through
        // without any check here.
        val request = ModifyBooksRequest()
        request.account_book_id = account_book_id
        request.account_book_name = account_book_name
        request.account_book_cover = account_book_cover
        request.is_one = is_one
        RetrofitApi.MINE_API.modifyBooks(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    // The tag lets a shared callback match this reply to modifyBooks.
                    response.responseName = "modifyBooks"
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

    /**
     * 删除账本
     */
    fun deleteBooks(account_book_id: Int) {
        val request = DeleteBooksRequest()
        request.account_book_id = account_book_id
        RetrofitApi.MINE_API.deleteBooks(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    // Example: code 10000 calls success tagged deleteBooks, while code 20001 shows
                    // msg as a toast and then calls error.
                    response.responseName = "deleteBooks"
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        // Only deleteBooks shows the server's msg as a toast itself before calling
                        // error. This is safe on the UI because observeOn above moves delivery to
                        // the main thread.
                        ToastUtil.showShort(response.msg)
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
