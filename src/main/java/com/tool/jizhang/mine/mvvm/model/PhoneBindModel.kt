/*
 * Handles phone verification. One call requests an SMS code for a number, and two others send that
 * number with a code, either to bind or to delete the account. All three run on the io scheduler,
 * report on the main thread and share one IBaseNetworkCallback. Each labels its reply with its
 * method name so the callback can tell them apart.
 */
package com.tool.jizhang.mine.mvvm.model

import android.annotation.SuppressLint
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.mine.api.bean.BindRequest
import com.tool.jizhang.mine.api.bean.VerificationCodeRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PhoneBindModel(var networkCallback: IBaseNetworkCallback) {
    @SuppressLint("CheckResult")
    fun getVerificationCode(phone: String) {
        // Only phone is set on this request; the reply is labeled "getVerificationCode".
        val request = VerificationCodeRequest()
        request.phone = phone
        RetrofitApi.MINE_API.getVerificationCode(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "getVerificationCode"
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

    @SuppressLint("CheckResult")
    fun bind(phone: String, sms_code: String) {
        val request = BindRequest()
        request.phone = phone
        // bind_type is fixed at "2" and both wechat fields are sent empty; only phone and sms_code
        // vary between calls.
        request.bind_type = "2"
        request.wechat_openid = ""
        request.wechat_unionid = ""
        request.sms_code = sms_code

        RetrofitApi.MINE_API.bind(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "bind"
                    // Unlike the other calls in this package, bind treats both 10000 and 201 as
                    // success, so a 201 reply reaches success rather than error.
                    if (t.code == 10000 || t.code == 201) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                // Exceptions from the call go to failure; a parsed reply with an unaccepted code
                // goes to error instead.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun deleteAccount(phone: String, sms_code: String) {
        // Builds the same BindRequest as bind, with the same fixed bind_type and empty wechat
        // fields, but posts it to the deleteAccount endpoint.
        val request = BindRequest()
        request.phone = phone
        request.bind_type = "2"
        request.wechat_openid = ""
        request.wechat_unionid = ""
        request.sms_code = sms_code

        RetrofitApi.MINE_API.deleteAccount(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "deleteAccount"
                    // Only 10000 counts as success here, so a 201 reply that bind would accept
                    // goes to error.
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
