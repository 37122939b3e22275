/*
 * Shows an invitation dialog opened from a join-group link. onCreate removes the link prefix from
 * the intent data and asks the server for the inviter and the group. On success the dialog fills
 * in the name, avatar and hint text, and stores the group admin and group id in fields. Tapping
 * confirm sends those stored values in a join request; if it succeeds, the activity logs an
 * analytics event, posts JoinGroupEvent and closes. Both buttons first start MainActivity when it
 * is not the base activity of a running task.
 */
package com.tool.jizhang.detail.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.api.bean.InvitePopUpResponse
import com.tool.jizhang.detail.api.bean.JoinGroupRequest
import com.tool.jizhang.detail.event.JoinGroupEvent
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.retrofit.RetrofitApi
import com.umeng.analytics.MobclickAgent

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class InvitationWindowActivity : Activity(), View.OnClickListener {
    /**
     * This field and mGroupId stay 0 until the lookup succeeds with a user and a group, so
     * confirming before that sends zeros.
     */
    private var mGroupAdmin = 0
    private var mGroupId = 0
    /**
     * Holds only the lookup subscription; the join request is not kept here.
     */
    private var mDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_activity_invitation_window)
        val intent = intent
        val dataString = intent.dataString
        // With no intent data, no lookup runs and the dialog keeps the values from its layout.
        if (!dataString.isNullOrEmpty()) {
            // replace removes the prefix wherever it appears; data without the prefix is passed
            // whole as the token.
            invitePopUp(dataString.replace("jzdd://jizhang/join_group?invite_token=", ""))
        }
        findViewById<TextView>(R.id.tvDialogCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDialogSure).setOnClickListener(this)
    }

    private fun invitePopUp(dataString: String) {
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch views directly.
        RetrofitApi.DETAIL_API.invitePopUp(dataString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "invitePopUp"
                    // The dialog is filled only for code 10000. Any other code closes the window
                    // at once, as an error does.
                    if (response.code == 10000) {
                        // The cast relies on the API giving an InvitePopUpResponse for this call.
                        val data = (response as InvitePopUpResponse).data
                        if (data != null) {
                            val user = data.user
                            if (user != null) {
                                // Kept for joinGroup, which sends it back as group_admin.
                                mGroupAdmin = user.group_admin
                                findViewById<TextView>(R.id.tvDialogName).text = user.nickname
                                Glide.with(this@InvitationWindowActivity).load(user.cover).into(
                                    findViewById<ImageView>(R.id.ivHeadPortrait)
                                )
                            }
                            val group = data.group
                            if (group != null) {
                                mGroupId = group.group_id
                                // The hint wraps the group name in book-title marks.
                                findViewById<TextView>(R.id.tvDialogHint).text =
                                    "邀请你加入《${group.name}》群组，快和TA一起记账吧!"
                            }
                        }
                    } else {
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed lookup closes the window, as a non-10000 code does.
                    finish()
                }
            })
    }

    /**
     * The parameters shadow the fields of the same names; onClick passes those fields in.
     */
    private fun joinGroup(mGroupAdmin: Int, mGroupId: Int) {
        val joinGroupRequest = JoinGroupRequest()
        joinGroupRequest.group_admin = mGroupAdmin
        joinGroupRequest.group_id = mGroupId
        RetrofitApi.DETAIL_API.joinGroup(joinGroupRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(response: BaseResponse) {
                    // On 10000 the window closes; any other code shows the server's msg and leaves
                    // the dialog open, so the user can confirm again or cancel.
                    if (response.code == 10000) {
                        MobclickAgent.onEvent(this@InvitationWindowActivity, "Um_Event_InvitationSuccess")
                        // Posted on the default EventBus so that other screens can react to the
                        // join.
                        EventBus.getDefault().post(JoinGroupEvent())
                        ToastUtil.showShort("加入成功")
                        finish()
                    }else{
                        ToastUtil.showShort(response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvDialogSure -> {
                // MainActivity is started before the join request is sent, and the request's
                // result still reaches this open window.
                if (!isExitMainActivity(MainActivity::class.java)) {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                joinGroup(mGroupAdmin, mGroupId)
            }
            R.id.tvDialogCancel -> {
                if (!isExitMainActivity(MainActivity::class.java)) {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            }
        }
    }

    override fun onDestroy() {
        // A lookup still running when the window closes is dropped, so it fills no closed window.
        mDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * 判断某一个类是否存在任务栈里面
     */
    private fun isExitMainActivity(cls: Class<*>): Boolean {
        var isExist = false
        val intent = Intent(this, cls)
        // If the class does not resolve to an activity, the result is false.
        val componentName = intent.resolveActivity(packageManager)
        if (componentName != null) {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Only up to 10 running tasks are checked, and a match needs the class to be a task's
            // base activity, not just somewhere in its stack.
            val taskList = am.getRunningTasks(10)
            for (taskInfo in taskList) {
                if (taskInfo.baseActivity == componentName) {
                    isExist = true
                    break
                }
            }
        }
        return isExist
    }
}
