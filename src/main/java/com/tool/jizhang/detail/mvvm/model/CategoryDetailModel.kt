/*
 * Fetches one page of bills, filtered by date parts, income flag, category and book, and passes
 * the result to networkCallback. The call runs on the IO scheduler and reports on the Android main
 * thread. Code 10000 goes to success tagged "getBill", other codes go to error, and exceptions go
 * to failure.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CategoryDetailModel(var networkCallback: IBaseNetworkCallback) {

    fun getBill(
        year: String,
        month: String,
        week: String,
        day: String,
        bookID: Int,
        page: Int,
        is_income: Int,
        category_id: Int
    ) {
        // The arguments are reordered for the API: page first, then a fixed 10, then the four date
        // strings, then is_income and category_id, with bookID last.
        RetrofitApi.DETAIL_API
            .getBill(
                page,
                10,
                year,
                month,
                week,
                day,
                is_income,
                category_id,
                bookID
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<GetBillResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: GetBillResponse) {
                    if (t.code == 10000) {
                        t.responseName = "getBill"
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
