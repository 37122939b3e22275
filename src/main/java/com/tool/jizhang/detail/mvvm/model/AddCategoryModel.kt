/*
 * Loads a category list and adds a user category through the detail API, passing the outcomes to
 * networkCallback. Requests run on the IO scheduler and their results arrive on the Android main
 * thread. Code 10000 goes to success, any other code goes to error, and exceptions go to failure.
 * In this file responseName is set only on the success path, so error receives the response
 * without this code tagging it.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.AddCategoryRequest
import com.tool.jizhang.detail.api.bean.AddCategoryResponse
import com.tool.jizhang.detail.api.bean.GetCategoryResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddCategoryModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * size is forwarded as is, and addCategory does not reuse it: it always sends its own fixed
     * value.
     */
    fun getCategory(size: String) {
        RetrofitApi.DETAIL_API.getCategory(size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<GetCategoryResponse> {
                override fun onSubscribe(d: Disposable) {
                    // untie is called with the Disposable as soon as the subscription starts,
                    // before success, error or failure.
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: GetCategoryResponse) {
                    if (t.code == 10000) {
                        t.responseName = "getCategory"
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

    /**
     * The caller cannot choose size, which is fixed to "xh" in the request. The other four fields
     * are copied unchanged.
     */
    fun addCategory(category_id: Int, cover: String, is_income: Int, name: String) {
        val request = AddCategoryRequest()
        request.category_id = category_id
        request.cover = cover
        request.is_income = is_income
        request.size = "xh"
        request.name = name
        RetrofitApi.DETAIL_API.addUserCategory(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<AddCategoryResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: AddCategoryResponse) {
                    if (t.code == 10000) {
                        t.responseName = "addCategory"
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
