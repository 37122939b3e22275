/*
 * Loads feedback messages page by page and posts new feedback text, reporting both through the
 * IBaseNetworkCallback given at construction. Each call subscribes on the IO scheduler, observes
 * on the main thread and passes the Disposable to untie first. The replies use their own types,
 * FeedbackResponse and SendFeedbackResponse. They are still tagged with responseName and split on
 * code 10000 into success or error.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.mine.api.bean.FeedbackResponse
import com.tool.jizhang.mine.api.bean.SendFeedbackMsgRequest
import com.tool.jizhang.mine.api.bean.SendFeedbackResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FeedbackModel(var networkCallback: IBaseNetworkCallback) {

    /**
     * 查询反馈消息
     */
    fun getFeedbackMsg(page: Int) {
        // page is forwarded to the API unchanged; no range check is made here.
        RetrofitApi.MINE_API.getFeedbackMsg(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<FeedbackResponse> {
                override fun onSuccess(response: FeedbackResponse) {
                    // Callbacks can tell this reply from sendFeedbackMsg's reply by the tag.
                    response.responseName = "getFeedbackMsg"
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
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
     * 发送反馈信息
     */
    fun sendFeedbackMsg(msg: String) {
        val request = SendFeedbackMsgRequest()
        // msg is sent as given, including an empty string; no length or emptiness check is made
        // here.
        request.msg = msg
        RetrofitApi.MINE_API.sendFeedbackMsg(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<SendFeedbackResponse> {
                override fun onSuccess(response: SendFeedbackResponse) {
                    response.responseName = "sendFeedbackMsg"
                    // A code other than 10000 means the server replied but did not accept the
                    // request; transport errors arrive through onError instead.
                    if (response.code == 10000) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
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
