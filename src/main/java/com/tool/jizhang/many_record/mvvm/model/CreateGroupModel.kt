/*
 * Builds a create-group request from a name, runs it on the IO scheduler and reports on the
 * Android main thread to the IBaseNetworkCallback given at construction: the Disposable goes to
 * untie, code 10000 goes to success, any other code goes to error, and failures go to failure.
 */
package com.tool.jizhang.many_record.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.many_record.api.bean.CreateGroupRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreateGroupModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 创建群
     */
    fun createGroup(group_name: String) {
        val request = CreateGroupRequest()
        request.group_name = group_name
        RetrofitApi.MANY_RECORD_API.createGroup(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // Set before the code check, so error(t) also carries "createGroup".
                    t.responseName = "createGroup"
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
