/*
 * Sends a user's nickname, cover, phone and gender, calls two separate logout endpoints, and
 * uploads a file, reporting each outcome to one shared IBaseNetworkCallback. Every method follows
 * the same path. It builds the request, runs it on the io scheduler and delivers on the Android
 * main thread. It then hands the Disposable to untie and routes the reply by its code. Because all
 * four calls share the callback, each stamps responseName with its own method name before
 * dispatch.
 */
package com.tool.jizhang.mine.mvvm.model

import android.annotation.SuppressLint
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.mine.api.bean.ModifyInformationRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * networkCallback is a var that each observer reads when it fires, so a reply arriving after the
 * field is reassigned goes to the new callback.
 */
class PersonalInformationModel(var networkCallback: IBaseNetworkCallback) {
    @SuppressLint("CheckResult")
    fun modifyInformation(nickname: String, cover: String, phone: String, gender: Int) {
        // Values are copied as given, with no checks or trimming.
        val request = ModifyInformationRequest()
        request.nickname = nickname
        request.cover = cover
        request.phone = phone
        request.gender = gender
        RetrofitApi.MINE_API.modifyInformation(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // onSubscribe runs on the calling thread during subscribe, before the request
                // starts on io, so untie holds the Disposable before any result arrives.
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // Runs on the main thread; only code 10000 goes to success, and any other parsed
                // reply goes to error.
                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "modifyInformation"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                // Exceptions from the call itself go to failure, kept apart from error, which gets
                // parsed replies.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun logout() {
        RetrofitApi.MINE_API.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "logout"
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
    fun logoutUser() {
        // A different endpoint from logout, labeled "logoutUser" so the shared callback can tell
        // the two replies apart.
        RetrofitApi.MINE_API.logoutUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "logoutUser"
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
    fun uploadImg(file: File) {
        // OkHttp reads the file only when the body is written on the io thread, so it must still
        // exist when the upload runs, not just at this call.
        val requestFile: RequestBody =
            RequestBody.create(MediaType.parse("application/otcet-stream"), file)
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, requestFile)
        // A second text part carries the fixed value "user_cover" and is passed as the first
        // argument of uploadImg.
        val name: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), "user_cover")
        RetrofitApi.MINE_API.uploadImg(name, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "uploadImg"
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
