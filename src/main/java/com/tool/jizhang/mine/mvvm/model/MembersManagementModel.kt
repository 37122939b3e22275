/*
 * Manages group membership on the server: deleting a whole group, removing chosen members, or
 * leaving a group. Each method fills one request object with the group id, plus the user ids when
 * removing members, and sends it through MINE_API. It subscribes on io and observes on the main
 * thread. All three report to the same IBaseNetworkCallback. Each tags its response with the
 * method name, so one callback can route the three results. Code 10000 reaches success, other
 * codes reach error, and thrown errors reach failure.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.DeleteMembersRequest
import com.tool.jizhang.detail.api.bean.QuitGroupRequest
import com.tool.jizhang.mine.api.bean.DeleteGroupRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MembersManagementModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * Sends only group_id. No local state changes here, so the caller must refresh its own view
     * once success arrives.
     */
    fun deleteGroup(group_id: Int) {
        val deleteGroupRequest = DeleteGroupRequest()
        deleteGroupRequest.group_id = group_id
        RetrofitApi.MINE_API.deleteGroup(deleteGroupRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // A non-10000 code still yields a parsed body, which goes to error tagged
                // deleteGroup. That keeps server-side refusals apart from transport failures.
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "deleteGroup"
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

    /**
     * Sends the group id and the full list of user ids in one request. An empty list is still
     * sent, and duplicate ids are passed through as given.
     */
    fun deleteMembers(group_id: Int, user_ids: List<Int>) {
        val deleteMembersRequest = DeleteMembersRequest()
        deleteMembersRequest.group_id = group_id
        deleteMembersRequest.user_ids = user_ids
        RetrofitApi.MINE_API.deleteMembers(deleteMembersRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    // One response covers the whole list, so partial results are not split out
                    // here; the callback gets a single success or error.
                    baseResponse.responseName = "deleteMembers"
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


    /**
     * Sends the same group_id-only shape as deleteGroup but through quitGroup and its own request
     * type, so the server treats it as a separate action.
     */
    fun quitGroup(group_id: Int) {
        val quitGroupRequest = QuitGroupRequest()
        quitGroupRequest.group_id = group_id
        RetrofitApi.MINE_API.quitGroup(quitGroupRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(baseResponse: BaseResponse) {
                    baseResponse.responseName = "quitGroup"
                    if (baseResponse.code == 10000) {
                        networkCallback.success(baseResponse)
                    } else {
                        networkCallback.error(baseResponse)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                // As in the other methods, the Throwable arrives without a responseName, so the
                // callback cannot tell which of the three group calls failed.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

}
