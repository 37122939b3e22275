/*
 * Issues the detail API calls for monthly bills, the yearly budget, saving a budget, deleting a
 * bill, gold coins, the gold task, sign-in and the book list. Each method builds a request body
 * where it needs one, subscribes on the IO scheduler and observes on the Android main thread. Each
 * then routes its result into the single networkCallback: code 10000 to success, other codes to
 * error, exceptions to failure. The responseName tags let that shared callback tell which call
 * answered. signIn is the only method with a response code that reaches no callback.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.AddModifyBudgetRequest
import com.tool.jizhang.detail.api.bean.DeleteBillRequest
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.api.bean.GetBudgetResponse
import com.tool.jizhang.detail.api.bean.GoldCoinsIncreaseRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The model holds only networkCallback, so calls can overlap and their answers may come back in
 * any order. The responseName tag identifies each answer, not the order of the calls.
 */
class DetailModel(var networkCallback: IBaseNetworkCallback) {

    /**
     * Uses the same endpoint as CategoryDetailModel.getBill, but sends week and day as empty
     * strings and is_income and category_id as 0. Only year, month, book and page vary.
     */
    fun getBill(year: String, month: String, bookID: Int, page: Int) {
        RetrofitApi.DETAIL_API
            .getBill(page, 10, year, month, "", "", 0, 0, bookID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<GetBillResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Every method passes its Disposable to untie first, and this is the only
                    // handle to the running request that leaves the class.
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: GetBillResponse) {
                    // The tag is set before the code check, so both success and error carry
                    // "getBill".
                    t.responseName = "getBill"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    // failure receives exceptions, which carry no responseName, so the callback
                    // cannot use the tag to tell which call failed.
                    networkCallback.failure(e)
                }

            })
    }

    /**
     * year is passed through as a String, while addModifyBudget takes year and month as Int.
     */
    fun getBudget(year: String) {
        RetrofitApi.DETAIL_API.getBudget(year)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<GetBudgetResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: GetBudgetResponse) {
                    t.responseName = "getBudget"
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
     * budget stays a String in the request. month and year are copied without any range check, so
     * month 13, for example, is sent as is.
     */
    fun addModifyBudget(budget: String, month: Int, year: Int) {
        val request = AddModifyBudgetRequest()
        request.budget = budget
        request.month = month
        request.year = year
        RetrofitApi.DETAIL_API.addModifyBudget(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // Here the tag is set only inside the success branch, so error gets a
                    // BaseResponse whose responseName this call has not set.
                    if (t.code == 10000) {
                        t.responseName = "addModifyBudget"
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
     * Only bill_id goes into the request, and as in addModifyBudget the response is tagged only on
     * success.
     */
    fun deleteBill(bill_id: Int) {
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

    /**
     * coin, coin_type and coin_id are copied unchanged. The tag is set before the code check, so
     * error also sees "goldCoinsIncrease".
     */
    fun goldCoinsIncrease(coin: Int, coin_type: String, coin_id: Int) {
        val request = GoldCoinsIncreaseRequest()
        request.coin = coin
        request.coin_type = coin_type
        request.coin_id = coin_id
        RetrofitApi.DETAIL_API.goldCoinsIncrease(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "goldCoinsIncrease"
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
     * Sends a request with no arguments and tags the result "goldTask" before the code check.
     */
    fun goldTask() {
        RetrofitApi.DETAIL_API.goldTask()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "goldTask"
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
     * Routes by response code with when rather than if, so that 102 can have its own branch.
     */
    fun signIn() {
        RetrofitApi.DETAIL_API.signIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "signIn"
                    // For code 102 the callback has already received untie but gets no success,
                    // error or failure. A caller waiting on one of those for signIn will not
                    // receive it.
                    when (t.code) {
                        10000 -> networkCallback.success(t)
                        // code 102 is reported neither as success nor as error
                        102 -> {
                        }
                        else -> networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }

            })
    }

    /**
     * Same request and handling as AddBookModel.getBooks. Both tag the result "getBooks", so a
     * callback shared by both could not tell which model sent it.
     */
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
