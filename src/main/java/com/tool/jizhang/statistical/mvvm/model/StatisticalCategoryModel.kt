/*
 * Fetches the bills for a year, month and week with an income flag. It reports the result to the
 * networkCallback given at construction, making the call on the IO scheduler and delivering the
 * callbacks on the main thread.
 */
package com.tool.jizhang.statistical.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *@Description 数据统计明细
 */

class StatisticalCategoryModel(var networkCallback: IBaseNetworkCallback) {


    /**
     * 获取数据
     */
    fun getBill(year: String, month: String, week: String, is_income: Int) {
        RetrofitApi.STATISTICAL_API.getBill(year, month, week, is_income)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<GetBillResponse> {

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // Only a response with code 10000 is named getBill before success. An error
                // response reaches error without the name being set here, and a thrown error goes
                // to failure.
                override fun onSuccess(response: GetBillResponse) {
                    if (response.code == 10000) {
                        response.responseName = "getBill"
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
