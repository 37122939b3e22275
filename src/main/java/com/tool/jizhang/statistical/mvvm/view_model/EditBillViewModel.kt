/*
 * Backs the edit-bill screen: the activity sets billId, and the delete and edit requests go to the
 * model with that id. initView must run before showDeleteWindow, because the lateinit popup is
 * built there. The model replies through success. For both deleteBill and editBill replies it
 * shows a toast, posts the matching event on the default EventBus and finishes the host, so
 * mContext must be an Activity.
 */
package com.tool.jizhang.statistical.mvvm.view_model

import android.app.Activity
import android.content.Intent
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.StatisticalActivityEditBillBinding
import com.tool.jizhang.detail.event.DeleteBillEvent
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.statistical.mvvm.model.EditBillModel
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.widget.CommonPopupWindow
import org.greenrobot.eventbus.EventBus

class EditBillViewModel : BaseViewModel<StatisticalActivityEditBillBinding>() {

    var billId = 0

    private val mModel: EditBillModel = EditBillModel(this)

    private lateinit var mCommonPopupWindow: CommonPopupWindow

    fun initView() {
        // The popup's confirm action is the only shown path to deleteBill, so deletion always
        // needs confirmation.
        mCommonPopupWindow = CommonPopupWindow(mContext, "删除记录", "是否删除这条记账的记录?", true, {
            deleteBill()
        })
    }

    fun showDeleteWindow() {
        mCommonPopupWindow.showAsDropDown(mDataBinding.viewEditBill.rootView)
    }

    fun deleteBill() {
        mModel.deleteBill(billId)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "deleteBill" -> {
                ToastUtil.showShort(json.msg)
                EventBus.getDefault().post(DeleteBillEvent())
                (mContext as Activity).finish()
            }
            "editBill" -> {
                ToastUtil.showShort("修改成功")
                EventBus.getDefault().post(EditBillEvent())
                (mContext as Activity).finish()
            }
        }
    }

    fun editBill(data: Intent?) {
        val amount = data?.getStringExtra("AMOUNT")
        // If the intent is null or AMOUNT is missing or empty, no request is sent. The !! below
        // cannot fail, since amount was read from data.
        if (!amount.isNullOrEmpty()) {
            val remark = data!!.getStringExtra("REMARK")
            // Missing extras fall back to 0 here.
            val isIncome = data.getIntExtra("IS_INCOME", 0)
            val createDate = data.getStringExtra("CREATE_DATE")
            val categoryId = data.getIntExtra("CATEGORY_ID", 0)
            mModel.editBill(remark, createDate, amount, isIncome, categoryId, billId)
        }
    }
}
