/*
 * Sends spoken text to the detail API's voiceBill prediction and reports the typed
 * VoiceBillResponse to the injected callback. The call switches from the io scheduler to the main
 * thread and passes the Disposable to networkCallback.untie.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.VoiceBillRequest
import com.tool.jizhang.detail.api.bean.VoiceBillResponse
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VoiceBillModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 语音记账预测
     */
    fun voiceBill(words: String) {
        val result = VoiceBillRequest()
        // Only the words field is filled; the request carries nothing else from this model.
        result.words = words
        RetrofitApi.DETAIL_API.voiceBill(result)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<VoiceBillResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: VoiceBillResponse) {
                    if (response.code == 10000) {
                        // The name is attached only when the code is 10000, so error receives an
                        // untagged response.
                        response.responseName = "voiceBill"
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
