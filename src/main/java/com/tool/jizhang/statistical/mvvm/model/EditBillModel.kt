/*
 * Sends edit and delete requests for one bill and reports each outcome to the networkCallback
 * given at construction. Each method fills a request bean, runs the call on the IO scheduler and
 * delivers the result on the Android main thread. A response with code 10000 goes to success, any
 * other code goes to error, and a thrown error goes to failure. Both kinds of response get a
 * responseName before routing, so the shared callback can tell an edit from a delete.
 */
package com.tool.jizhang.statistical.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.DeleteBillRequest
import com.tool.jizhang.statistical.api.bean.EditBillRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *@Description 账单编辑
 */

class EditBillModel(var networkCallback: IBaseNetworkCallback) {

    /**
     * 编辑账单
     */
    fun editBill(
        remark: String, create_date: String, amount: String, is_income: Int,
        category_id: Int, bill_id: Int
    ) {
        // Every field is copied from the arguments unchanged, and amount stays a string as passed.
        val request = EditBillRequest()
        request.remark = remark
        request.create_date = create_date
        request.amount = amount
        request.is_income = is_income
        request.category_id = category_id
        request.bill_id = bill_id
        RetrofitApi.STATISTICAL_API.editBill(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {

                // The Disposable is handed to the callback's untie before any result arrives.
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // The name is set before the code check, so error also receives a response named
                // editBill.
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "editBill"
                    if (response.code == 10000) {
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

    /**
     * 删除账单
     */
    fun deleteBill(bill_id: Int) {
        val request = DeleteBillRequest()
        request.bill_id = bill_id
        // This goes through the @HTTP DELETE endpoint, because the id travels in the request body.
        RetrofitApi.STATISTICAL_API.deleteBill(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "deleteBill"
                    if (response.code == 10000) {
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
