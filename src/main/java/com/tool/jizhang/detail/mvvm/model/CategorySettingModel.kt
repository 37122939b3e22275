/*
 * Deletes a user category through the detail API and reports the outcome to networkCallback. The
 * request runs on the IO scheduler and its result arrives on the Android main thread. Code 10000
 * goes to success, any other code goes to error, and exceptions go to failure.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.DeleteCategoryRequest
import com.tool.jizhang.detail.api.bean.DeleteCategoryResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CategorySettingModel(var networkCallback: IBaseNetworkCallback) {

    /**
     * All five arguments, size included, are copied into the request body unchanged, and nothing
     * is validated here.
     */
    fun deleteUserCategory(
        category_id: Int,
        name: String,
        cover: String,
        is_income: Int,
        size: String
    ) {
        val deleteCategoryRequest = DeleteCategoryRequest()
        deleteCategoryRequest.category_id = category_id
        deleteCategoryRequest.name = name
        deleteCategoryRequest.cover = cover
        deleteCategoryRequest.is_income = is_income
        deleteCategoryRequest.size = size
        RetrofitApi.DETAIL_API.deleteUserCategory(deleteCategoryRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DeleteCategoryResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: DeleteCategoryResponse) {
                    if (t.code == 10000) {
                        // Only this branch tags the response, so error receives a
                        // DeleteCategoryResponse whose responseName this code has not set.
                        t.responseName = "deleteUserCategory"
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
