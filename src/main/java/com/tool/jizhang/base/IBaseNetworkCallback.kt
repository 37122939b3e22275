/*
 * Callback contract for network requests: two results that carry a BaseResponse, one thrown error,
 * and the request's Disposable for later cancellation.
 */
package com.tool.jizhang.base

import io.reactivex.disposables.Disposable

interface IBaseNetworkCallback {

    //联网请求成功
    fun success(json: BaseResponse)

    //联网请求失败
    fun error(json: BaseResponse)

    //联网异常
    fun failure(e: Throwable)

    //注销请求
    fun untie(disposable: Disposable)
}
