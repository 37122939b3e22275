/*
 * Drives the phone-binding screen: it checks the typed number, asks the model for a verification
 * code and counts down on the code button, then submits the number and code to bind. Results come
 * back through success, which switches on responseName. A bind answered with code 201 opens a
 * confirmation popup whose action calls deleteAccount with the same number and code. Any other
 * bind result, and any deleteAccount result, posts TaskFinishEvent, saves the number under
 * USER_PHONE and closes the activity.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineActivityPhoneBindBinding
import com.tool.jizhang.detail.event.TaskFinishEvent
import com.tool.jizhang.mine.mvvm.model.PhoneBindModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.widget.CommonPopupWindow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PhoneBindViewModel(): BaseViewModel<MineActivityPhoneBindBinding>() {
    private val mModel: PhoneBindModel = PhoneBindModel(this)

    /**
     * Filled by bind and read later in success and in the popup action, so these hold exactly what
     * was submitted.
     */
    private var mPhoneNumber: String = ""
    private var mCode: String = ""

    /**
     * 获取验证码
     */
    fun getVerificationCode(){
        val phoneNumber: String = mDataBinding.etPhoneNumber.text.toString()
        if (phoneNumber.isEmpty()){
            ToastUtil.showShort(mContext.getString(R.string.mine_input_phone_number))
            return
        }
        // Only numbers shorter than 11 characters are rejected here; longer input or non-digit
        // text still goes to the model.
        if (phoneNumber.length < 11){
            ToastUtil.showShort(mContext.getString(R.string.mine_phone_error))
            return
        }
        // The button stays disabled until the countdown loop ends, so taps during the wait cannot
        // start a second request or a second countdown.
        mDataBinding.tvGetCode.isEnabled = false
        mModel.getVerificationCode(phoneNumber)
        //倒计时
        var countDown = 60
        // Cancelled with the view model when the screen goes.
        viewModelScope.launch {
            repeat(60) {
                // 每隔 1 秒输出一次
                delay(1000)
                // The first tick shows 59 and the last shows 0, about 60 seconds in all, before
                // the button text is reset.
                countDown--
                mDataBinding.tvGetCode.text = "${countDown}S ${mContext.getString(R.string.mine_reacquire)}"

            }
            mDataBinding.tvGetCode.isEnabled = true
            mDataBinding.tvGetCode.text = mContext.getString(R.string.mine_get_code)
        }
    }

    /**
     * 绑定
     */
    fun bind(){
        mPhoneNumber = mDataBinding.etPhoneNumber.text.toString()
        mCode = mDataBinding.etCode.text.toString()
        if (mPhoneNumber.isEmpty()){
            ToastUtil.showShort(mContext.getString(R.string.mine_input_phone_number))
            return
        }
        if (mCode.isEmpty()){
            ToastUtil.showShort(mContext.getString(R.string.mine_input_verification_code))
            return
        }
        mModel.bind(mPhoneNumber, mCode)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "bind" -> {
                // On 201 the popup's action calls deleteAccount, and that reply lands in the
                // branch below, which ends the screen the same way a normal bind does.
                if (json.code == 201){
                    CommonPopupWindow(mContext, "绑定提示", json.msg!!, true) {
                        mModel.deleteAccount(mPhoneNumber, mCode)
                    }.showAsDropDown(mDataBinding.ivBack.rootView)
                }else{
                    EventBus.getDefault().post(TaskFinishEvent())
                    SharedPreferencesTool.putSharedPreferences("USER_PHONE", mPhoneNumber)
                    (mContext as Activity).finish()
                }
            }
            "deleteAccount" -> {
                EventBus.getDefault().post(TaskFinishEvent())
                SharedPreferencesTool.putSharedPreferences("USER_PHONE", mPhoneNumber)
                (mContext as Activity).finish()
            }
        }
    }

}
