/*
 * Asks the server to send a verification code, logs in with that code, and posts a batch of bill
 * details. All three calls share one IBaseNetworkCallback, and results arrive on the main thread.
 * Each result is tagged with its own responseName (getVerificationCode, login, addBill) so the
 * callback can tell them apart. A code of 10000 goes to success, any other code to error, and
 * thrown errors to failure. Each call stands alone: nothing here links a login to an earlier code
 * request.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.AddBillRequest
import com.tool.jizhang.mine.api.bean.LoginRequest
import com.tool.jizhang.mine.api.bean.LoginResponse
import com.tool.jizhang.mine.api.bean.VerificationCodeRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * Only the phone is sent. A reply with code 10000 counts as success, and the body is passed on
     * to the callback without being read here.
     */
    fun getVerificationCode(phone: String) {
        val verificationCodeRequest = VerificationCodeRequest()
        verificationCodeRequest.phone = phone
        RetrofitApi.MINE_API.getVerificationCode(verificationCodeRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "getVerificationCode"
                    if (baseResponse.code == 10000) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
                    }
                }

                // Hands the subscription to the callback before any result, as with every request
                // in this class.
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    /**
     * Unlike LoginMethodModel.login, this fixes login_type to "2", clears both WeChat ids and adds
     * sms_code, so every request from here carries the same type plus the given phone and code.
     */
    fun login(phone: String, sms_code: String) {
        val loginRequest = LoginRequest()
        loginRequest.phone = phone
        loginRequest.login_type = "2"
        loginRequest.wechat_openid = ""
        loginRequest.wechat_unionid = ""
        loginRequest.sms_code = sms_code
        RetrofitApi.MINE_API.login(loginRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<LoginResponse> {
                override fun onSuccess(loginResponse: LoginResponse) {
                    // Tagged login, the same name LoginMethodModel uses, so a callback receiving
                    // both cannot tell from responseName alone which path produced the response.
                    loginResponse.responseName = "login"
                    if (loginResponse.code == 10000) {
                        networkCallback.success(loginResponse)
                    } else {
                        networkCallback.error(loginResponse)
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
     * Copies the given details into a fresh AddBillRequest and posts it through DETAIL_API rather
     * than MINE_API. An empty list adds nothing but the request is still sent.
     */
    fun addBill(bill_details: List<AddBillRequest.BillDetailsDTO>) {
        val addBillRequest = AddBillRequest()
        addBillRequest.bill_details.addAll(bill_details)
        RetrofitApi.DETAIL_API.addBill(addBillRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "addBill"
                    if (baseResponse.code == 10000) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // A thrown error skips tagging, so the callback cannot tell from the Throwable
                // which of the three calls failed.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }


}
