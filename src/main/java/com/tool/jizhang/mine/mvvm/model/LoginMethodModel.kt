/*
 * Sends login and protocol-URL requests to the server and reports each result to one shared
 * IBaseNetworkCallback. Each method builds its request and runs the Retrofit Single on the io
 * scheduler, then delivers the result on the Android main thread. Before dispatch, each response
 * is tagged with a responseName. It then goes to success when its code is 10000, to error for any
 * other code, and to failure when the call itself throws.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.mine.api.bean.LoginRequest
import com.tool.jizhang.mine.api.bean.LoginResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * networkCallback is read each time a result arrives, not when the request starts, so replacing it
 * while a request is in flight sends that result to the new callback.
 */
class LoginMethodModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * Copies all four arguments onto a new LoginRequest exactly as given, with no checks, so the
     * caller decides the login type and which WeChat ids go out.
     */
    fun login(phone: String, login_type: String, wechat_openid: String, wechat_unionid: String) {
        val loginRequest = LoginRequest()
        loginRequest.phone = phone
        loginRequest.login_type = login_type
        loginRequest.wechat_openid = wechat_openid
        loginRequest.wechat_unionid = wechat_unionid
        RetrofitApi.MINE_API.login(loginRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<LoginResponse> {
                override fun onSuccess(loginResponse: LoginResponse) {
                    // Tagging comes before the code check, so error handlers also see which call
                    // produced the response.
                    loginResponse.responseName = "login"
                    if (loginResponse.code == 10000) {
                        networkCallback.success(loginResponse)
                    } else {
                        networkCallback.error(loginResponse)
                    }
                }

                // RxJava calls this before onSuccess or onError, so the callback holds the
                // Disposable before any result for this request arrives.
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // Reached for transport, HTTP or parsing errors, where no response body exists to
                // tag, so failure gets only the Throwable.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    fun getProtocolUrl() {
        RetrofitApi.MINE_API.getProtocolUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<BaseResponse> {
                // Uses the same dispatch as login but is tagged getProtocolUrl, and the request
                // sends no parameters.
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "getProtocolUrl"
                    if (baseResponse.code == 10000) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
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

}
