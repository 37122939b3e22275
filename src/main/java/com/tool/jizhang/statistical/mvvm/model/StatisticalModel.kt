/*
 * Loads statistics for a start date and bill lists for a year, month and week, both filtered by an
 * income flag, and reports each to the one networkCallback given at construction. Both calls run
 * on the IO scheduler, deliver on the main thread and give their Disposable to the callback's
 * untie. Because the two calls share one callback, a success carries a responseName,
 * getStatisticalData or getBill, telling which request it answers.
 */
package com.tool.jizhang.statistical.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.statistical.api.bean.StatisticalDataResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *@Description 数据统计
 */

class StatisticalModel(var networkCallback: IBaseNetworkCallback) {

    /**
     * 获取数据
     */
    fun getStatisticalData(start_date: String, is_income: Int) {
        RetrofitApi.STATISTICAL_API.getStatisticData(start_date, is_income)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<StatisticalDataResponse> {

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // Code 10000 means success and any other code goes to error; the name is set only
                // on the success path.
                override fun onSuccess(response: StatisticalDataResponse) {
                    if (response.code == 10000) {
                        response.responseName = "getStatisticalData"
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                // Errors thrown by the call, such as network failures, arrive here instead of in
                // onSuccess.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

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

                // This uses the same routing as getStatisticalData; only the tag differs.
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
