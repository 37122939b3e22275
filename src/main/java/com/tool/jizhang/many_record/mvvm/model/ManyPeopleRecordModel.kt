/*
 * Fetches the user's group ledgers, loads one page of bills for a chosen book and deletes a bill,
 * each as an RxJava request run on the IO scheduler and observed on the Android main thread. Every
 * result goes to the shared networkCallback: the Disposable goes to untie on subscribe, code 10000
 * goes to success, any other code goes to error, and thrown errors go to failure. On success,
 * responseName marks which request the result came from.
 */
package com.tool.jizhang.many_record.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.DeleteBillRequest
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ManyPeopleRecordModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 获取账本列表
     */
    fun getManyPeopleBooks() {
        RetrofitApi.MANY_RECORD_API.getManyPeopleBooks().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // Set before the code check, so error(t) also carries "getManyPeopleBooks".
                    t.responseName = "getManyPeopleBooks"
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

    /**
     * 获取用户账目
     */
    fun getBill(year: String, month: String, bookID: Int, page: Int) {
        // -1: no book chosen yet (the user is in no group), so there are no bills to ask for.
        if (bookID == -1) return
        // Calls the detail API's getBill with page first and bookID last; every other argument is
        // a fixed value, so calls differ only by year, month, page and book.
        RetrofitApi.DETAIL_API.getBill(page, 10, year,
            month, "", "", 0, 0, bookID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<GetBillResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: GetBillResponse) {
                    if (t.code == 10000) {
                        // Unlike getManyPeopleBooks, the name is set only for code 10000, so
                        // error(t) receives the response without "getBill" being set here.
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

    /**
     * 删除账单信息
     */
    fun deleteBill(bill_id: Int) {
        // Builds the delete body from the id alone; the reply is read as a plain BaseResponse,
        // and, as in getBill, the name is set only on success.
        val request = DeleteBillRequest()
        request.bill_id = bill_id
        RetrofitApi.DETAIL_API.deleteBill(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    if (t.code == 10000) {
                        t.responseName = "deleteBill"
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
