/*
 * Runs the invite-friends network calls: loading the invite list, submitting an invite code and
 * claiming a task's coin reward. Every method follows the same path. It builds a request bean
 * where one is needed, subscribes on the IO scheduler, observes on the main thread and hands the
 * Disposable to untie. It then tags the BaseResponse with the method's name and sends it to
 * success on code 10000 or to error otherwise. Exceptions go to failure.
 */
package com.tool.jizhang.mine.mvvm.model

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.GetTaskCoinRequest
import com.tool.jizhang.mine.api.bean.FillInviteCodeRequest
import com.tool.jizhang.utils.retrofit.RetrofitApi

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 邀请好友页面
 */
class InviteFriendsModel(var networkCallback: IBaseNetworkCallback) {
    /**
     * 获取邀请列表
     */
    fun inviteList() {
        RetrofitApi.MINE_API.inviteList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    // The tag is the only thing that tells the three replies apart, since all
                    // share one callback and the BaseResponse type.
                    response.responseName = "inviteList"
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
     * 填写邀请码
     */
    fun fillInviteCode(code: String) {
        val request = FillInviteCodeRequest()
        // The code string is sent exactly as it was passed in; no trimming or empty check is done
        // here.
        request.code = code
        RetrofitApi.MINE_API.fillInviteCode(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "fillInviteCode"
                    // Example: a reply with code 10000 calls success with responseName
                    // fillInviteCode, and any other code calls error with the same tag.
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
     * 任务领取金币
     */
    fun getTaskCoin(mission_id: Int) {
        // GetTaskCoinRequest comes from the detail module's beans but is sent through MINE_API
        // here.
        val request = GetTaskCoinRequest()
        request.mission_id = mission_id
        RetrofitApi.MINE_API.getTaskCoin(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getTaskCoin"
                    // A claim counts as done only on code 10000. Network errors never reach
                    // success or error, only failure.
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
