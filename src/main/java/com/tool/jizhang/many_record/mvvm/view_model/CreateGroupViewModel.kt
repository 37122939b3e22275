/*
 * Reads a group name from the create-group screen, sends it to CreateGroupModel and handles the
 * reply in success. A reply that carries a group id posts a CreateGroupEvent, opens
 * BooksManagementActivity for that group and closes this screen.
 */
package com.tool.jizhang.many_record.mvvm.view_model

import android.app.Activity
import android.content.Intent
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.ManyRecordActivityCreateGroupBinding
import com.tool.jizhang.many_record.api.bean.CreateGroupResponse
import com.tool.jizhang.many_record.event.CreateGroupEvent
import com.tool.jizhang.many_record.mvvm.model.CreateGroupModel
import com.tool.jizhang.mine.ui.BooksManagementActivity
import com.tool.jizhang.utils.ToastUtil
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

/** 创建组资 ViewModel*/
class CreateGroupViewModel : BaseViewModel<ManyRecordActivityCreateGroupBinding>() {
    /**
     * The model is given this view model, and its replies come back through success below.
     */
    private val mModel: CreateGroupModel = CreateGroupModel(this)

    /** 创建组资*/
    fun createGroup() {
        val name = mDataBinding.etGroupName.text.toString()
        // An empty name shows a toast and sends no request. A name made only of spaces is not
        // empty and is still sent.
        if (name.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.many_record_input_group_name))
        } else {
            mModel.createGroup(name)
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Only a response named "createGroup" is handled here. If data or group_id is null,
        // nothing happens and the screen stays open.
        when (json.responseName) {
            "createGroup" -> {
                (json as CreateGroupResponse).data?.group_id?.let { id ->
                    MobclickAgent.onEvent(mContext, "Um_Event_GroupSuccess")
                    EventBus.getDefault().post(CreateGroupEvent(id))
                    // The books screen is started before this one finishes. It gets IS_MANY_PEOPLE
                    // set to true and GROUP_ID set to the new id.
                    mContext.startActivity(Intent(mContext, BooksManagementActivity::class.java).apply {
                        putExtra("IS_MANY_PEOPLE", true)
                        putExtra("GROUP_ID", id)
                    })
                    ToastUtil.showShort("创建完成")
                    (mContext as Activity).finish()
                }
            }
        }
    }

    fun initView() {
    }
}
