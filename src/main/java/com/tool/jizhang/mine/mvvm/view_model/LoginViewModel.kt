/*
 * Runs a phone-number login screen: it checks what is typed into the bound views, asks LoginModel
 * to send a code or log in, and handles the model's replies in success by responseName. After a
 * "login" reply it saves the user fields to shared preferences. It then either uploads the locally
 * stored records through addBill or, if there are none, posts LoginEvent and opens MainActivity.
 * The later "addBill" reply clears those local records through mRecordDao, which the login branch
 * sets first, and leaves the screen the same way.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentLoginBinding
import com.tool.jizhang.detail.api.bean.AddBillRequest
import com.tool.jizhang.detail.room.RecordDao
import com.tool.jizhang.detail.room.RecordDatabase
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.mine.api.bean.LoginResponse
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.mine.mvvm.model.LoginModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Mine模块-LoginViewModel
 */
class LoginViewModel : BaseViewModel<MineFragmentLoginBinding>() {
    /**
     * The model is given this view model, so its replies come back through success below.
     */
    private val mModel: LoginModel = LoginModel(this)
    /**
     * Assigned only in the "login" branch, so it stays null until a login reply has been handled.
     */
    private var mRecordDao: RecordDao? = null

    @SuppressLint("SetTextI18n")
    // 获取验证码
    fun getVerificationCode() {
        val phoneNumber = mDataBinding.etPhoneNumber.text.toString()
        if (phoneNumber.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.mine_input_phone_number)) // 请输入手机号
            return
        }

        // This is only a lower bound: any input of 11 or more characters passes.
        if (phoneNumber.length < 11) {
            ToastUtil.showShort(mContext.getString(R.string.mine_phone_error)) // 请输入正确格式手机号
            return
        }

        // The button is disabled before the request so no second code can be asked for until the
        // countdown turns it back on.
        mDataBinding.tvGetCode.isEnabled = false
        mModel.getVerificationCode(phoneNumber)

        //倒计时
        val scope = CoroutineScope(Dispatchers.Main)
        // Each of the 60 steps waits one second, so the label counts 59S down to 0S and the button
        // comes back after about 60 seconds.
        val timer = 60
        scope.launch {
            for (i in 1..timer) {
                delay(1000L)
                mDataBinding.tvGetCode.text = "${timer - i}S ${mContext.getString(R.string.mine_reacquire)}" // 重新获取
            }
            mDataBinding.tvGetCode.isEnabled = true
            mDataBinding.tvGetCode.text = mContext.getString(R.string.mine_get_code) // 获取验证码
        }
    }

    // 登录
    fun login() {
        val phoneNumber = mDataBinding.etPhoneNumber.text.toString()
        val verificationCode = mDataBinding.etCode.text.toString()

        if (phoneNumber.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.mine_input_phone_number)) // 请输入手机号
            return
        }
        // Unlike getVerificationCode, the phone length is not checked here.
        if (verificationCode.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.mine_input_verification_code)) // 请输入验证码
            return
        }
        mModel.login(phoneNumber, verificationCode)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // responseName tells which model request has finished.
        when (json.responseName) {
            "login" -> {
                MobclickAgent.onEvent(mContext, "Um_Event_LoginSuccess") // 登录成功
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    // This cast holds for the rest of the block; a reply of another type under
                    // "login" would throw ClassCastException.
                    json as LoginResponse

                    // 新用户统计
                    val data = json.data
                    // A null data also counts as a new user; only is_new equal to 0 skips these
                    // events.
                    if (data == null || data.is_new != 0) {
                        MobclickAgent.onEvent(mContext, "Um_Event_NewID") // 新的ID
                        MobclickAgent.onEvent(mContext, "Um_Event_RegisterPhone23") // 通过手机号注册用户 新增
                    }

                    // 保存用户数据
                    SharedPreferencesTool.putSharedPreferences("USER_TOKEN", json.data?.token)
                    SharedPreferencesTool.putSharedPreferences("USER_ID", json.data?.user_id)
                    SharedPreferencesTool.putSharedPreferences("CREATE_TIME", json.data?.create_time)
                    SharedPreferencesTool.putSharedPreferences("USER_NICKNAME", json.data?.nickname)
                    SharedPreferencesTool.putSharedPreferences("USER_PHONE", json.data?.phone)
                    SharedPreferencesTool.putSharedPreferences("USER_COVER", json.data?.cover)
                    SharedPreferencesTool.putSharedPreferences("USER_GENDER", json.data?.gender)
                    SharedPreferencesTool.putSharedPreferences("USER_WX", json.data?.wechat_unionid)

                    // 自动同步草稿箱数据
                    mRecordDao = RecordDatabase.recordDatabase?.recordDao()
                    // If the database or DAO is null, the list is null and is handled like an
                    // empty one.
                    val recordList = mRecordDao?.getAllRecordEntity()
                    if (!recordList.isNullOrEmpty()) {
                        val billList: MutableList<AddBillRequest.BillDetailsDTO> = mutableListOf()
                        for (it in recordList) {
                            val bill = AddBillRequest.BillDetailsDTO()

                            //金额
                            bill.amount = it.amount

                            //类型id
                            bill.category_id = it.category_id

                            bill.is_income = it.is_income

                            //时间/日期
                            bill.create_date = it.date

                            //备注
                            bill.remark = it.remark

                            //账本id
                            bill.account_book_id = it.account_book_id

                            //图标
                            bill.icon = it.icon

                            bill.is_one = it.is_one

                            // The user name and cover below are read back from the preferences
                            // written just above, falling back to an empty string.
                            bill.name = it.name

                            // 用户昵称
                            bill.user_name = SharedPreferencesTool.getSharedPreferencesString("USER_NICKNAME")
                                ?: ""

                            // 用户头像
                            bill.user_cover = SharedPreferencesTool.getSharedPreferencesString("USER_COVER")
                                ?: ""

                            // One DTO is added per stored record, in the order the DAO returned
                            // them.
                            billList.add(bill)
                        }

                        // 如果草稿箱存在数据进行同步
                        mModel.addBill(billList)
                    } else {
                        // 登录页面发出通知
                        EventBus.getDefault().post(LoginEvent())
                        // With no local records, login ends here; otherwise it ends in the
                        // "addBill" branch once the upload succeeds.
                        mContext.startActivity(Intent(mContext, MainActivity::class.java)) // 跳转首页
                        (mContext as Activity).finish()
                    }
                }
            }
            "addBill" -> {
                // 同步并保存数据完成,清空草稿箱数据
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    // The delete runs in its own coroutine, so the event, navigation and finish
                    // below do not wait for it; if mRecordDao was never set, nothing is deleted.
                    mRecordDao?.deleteAllRecordEntity()
                }
                EventBus.getDefault().post(LoginEvent()) // 登录页面发出通知
                mContext.startActivity(Intent(mContext, MainActivity::class.java)) // 跳转首页
                (mContext as Activity).finish()
            }
        }
    }
}
