/*
 * Runs the login-method screen: one-tap phone login through the JVerification SDK, plus fetching
 * agreement URLs and opening them in a web view. loginAuth first checks whether the environment
 * allows verification and, if not, falls back to the login fragment through mNavController, which
 * must be assigned beforehand. Otherwise it styles and opens the auth page. A successful verify
 * hands the token to LoginMethodModel, whose reply reaches success as login; that branch stores
 * the user fields, posts LoginEvent, starts MainActivity and finishes the activity. initView
 * registers with EventBus and onCleared unregisters, so onLoginEvent only fires between those two
 * calls.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.navigation.NavController
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentLoginMethodBinding
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.mine.api.bean.LoginResponse
import com.tool.jizhang.mine.api.bean.ProtocolUrlResponse
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.mine.mvvm.model.LoginMethodModel
import com.tool.jizhang.mine.ui.WebViewActivity
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginMethodViewModel : BaseViewModel<MineFragmentLoginMethodBinding>() {

    lateinit var mNavController: NavController
    private var loginType : Int = 0
    //登录验证model实例
    private val mModel: LoginMethodModel = LoginMethodModel(this)

    private var permissionList: Array<String> = arrayOf(
        Manifest.permission.READ_SMS,
        Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Only the URL fields are ever assigned, by a getProtocolUrl reply, so they stay empty until
     * that reply arrives.
     */
    private var privacyAgreementUrl = ""
    private var privacyAgreement = ""

    private var userAgreementUrl = ""
    private var userAgreement = ""

    fun initView() {
        //注册eventbus
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        //注销eventbus
        EventBus.getDefault().unregister(this)
    }

    //收到EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // 登录成功，关闭链路登录页面
        (mContext as Activity).finish()
    }

    /**
     * 接口返回
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "login" -> {
                // This cast also smart-casts json for the lines below; a response of any other
                // type throws a ClassCastException.
                json as LoginResponse
                MobclickAgent.onEvent(mContext, "Um_Event_LoginSuccess")
                // A null data is treated like a new user, so the register event is sent as well.
                val data = json.data
                //判断是否新用户
                if (data == null || data.is_new != 0) {
                    //注册推点
                    MobclickAgent.onEvent(mContext, "Um_Event_RegisterPhone13")
                    //登录推点
                    MobclickAgent.onEvent(mContext, "Um_Event_LoginSuccess")
                }
                //保存用户数据
                SharedPreferencesTool.putSharedPreferences(
                    "USER_TOKEN",
                    json.data?.token
                )
                // Each key is written even when data is null, passing null through to
                // SharedPreferencesTool; the invite screen later reads USER_ID back as an Int to
                // build its invite code.
                SharedPreferencesTool.putSharedPreferences(
                    "USER_ID",
                    json.data?.user_id
                )
                SharedPreferencesTool.putSharedPreferences(
                    "CREATE_TIME",
                    json.data?.create_time
                )
                SharedPreferencesTool.putSharedPreferences(
                    "USER_NICKNAME",
                    json.data?.nickname
                )
                SharedPreferencesTool.putSharedPreferences(
                    "USER_PHONE",
                    json.data?.phone
                )
                SharedPreferencesTool.putSharedPreferences(
                    "USER_COVER",
                    json.data?.cover
                )
                SharedPreferencesTool.putSharedPreferences(
                    "USER_GENDER",
                    json.data?.gender
                )
                SharedPreferencesTool.putSharedPreferences(
                    "USER_WX",
                    json.data?.wechat_unionid
                )
                // Subscribers on the default bus, including this view model's onLoginEvent,
                // receive the event, and this branch then also starts MainActivity and finishes
                // its own context.
                EventBus.getDefault().post(LoginEvent())
                mContext.startActivity(
                    Intent(mContext, MainActivity::class.java)
                )
                (mContext as Activity).finish()
            }
            "getProtocolUrl" -> {
                json as ProtocolUrlResponse
                val agreement = json.data?.agreement
                if (!agreement.isNullOrEmpty()) {
                    // Entries match by exact agreement name only: other names are ignored, and a
                    // later entry with the same name overwrites the earlier URL.
                    for (dto in agreement) {
                        when (dto.name) {
                            "隐私协议" -> privacyAgreementUrl = dto.url
                            "用户协议" -> userAgreementUrl = dto.url
                        }
                    }
                }
            }
        }
    }

    /**
     * 去WebViewActivity
     */
    fun toWebViewActivity(type: Int) {
        // Nothing opens until a getProtocolUrl reply has set the user agreement URL; type 0 then
        // picks the privacy agreement and any other value the user agreement.
        if (userAgreementUrl.isNullOrEmpty()) return
        val intent = Intent(mContext, WebViewActivity::class.java)
        if (type == 0) {
            intent.putExtra("AGREEMENT", "隐私协议")
            intent.putExtra("AGREEMENT_URL", privacyAgreementUrl)
        } else {
            intent.putExtra("AGREEMENT", "用户协议")
            intent.putExtra("AGREEMENT_URL", userAgreementUrl)
        }
        mContext.startActivity(intent)
    }

    /**
     * 调一键登录授权页
     */
    fun loginAuth() {
        //判断当前环境是否允许认证
        val checkVerifyEnableResult = JVerificationInterface.checkVerifyEnable(mContext)
        //检测环境不允许
        if (!checkVerifyEnableResult) {
            // When verification is not possible, the user is sent to the ordinary login fragment
            // instead, and the auth page is never configured.
            mNavController.navigate(R.id.action_loginMethodFragment_to_loginFragment)
            ToastUtil.showShort("当前网络环境不支持认证")
            return
        }
        //设置授权页样式
        setUIConfig()
        // content is sent as the first login argument together with a fixed "1" and two empty
        // strings; any other code is ignored here, and operator is unused.
        val verifyListener = VerifyListener { code, content, operator ->
            // 根据返回的操作码 6000 表示成功 其他失败
            if (code == 6000) {
                mModel.login(content, "1", "", "")
            }
        }
        // 调起授权页
        JVerificationInterface.loginAuth(
            mContext,
            true,
            verifyListener,
            object : AuthPageEventListener() {
                // Auth page events are only logged and do not affect the login flow.
                override fun onEvent(cmd: Int, msg: String) {
                    LogTool.logD("AuthPageEventListener", "[onEvent]. [$cmd]" + "message=$msg")
                }
            }
        )
    }

    fun getProtocolUrl(){
        mModel.getProtocolUrl()
    }

    /**
     * 设置UI配置
     */
    private fun setUIConfig() {
        // loginAuth calls this on every attempt, before JVerificationInterface.loginAuth, so the
        // page opens with this config.
        JVerificationInterface.setCustomUIWithConfig(
            getPortraitConfig()
        )
    }

    private fun getPortraitConfig(): JVerifyUIConfig {
        // Image settings take names as strings rather than resource ids, and the colours are
        // passed as plain int values.
        val builder = JVerifyUIConfig.Builder()
        //设置授权界面背景图片
        builder
            .setAuthBGImgPath("main_bg")
            //设置导航栏颜色
            .setNavColor(-0xff7930)
            //设置导航栏标题
            .setNavText("登录")
            //设置logo图片
            .setLogoImgPath("app_logo")
            //选择 true 则显示 logo，false 则隐藏 logo
            .setLogoHidden(false)
            //设置导航栏标题颜色
            .setNavTextColor(-0x1)
            //设置返回图标
            .setNavReturnImgPath("umcsdk_return_bg")
            //设置 logo 宽高
            .setLogoWidth(70)
            .setLogoHeight(70)
            //设置手机号文字的颜色
            .setNumberColor(-0xCCCCCD)
            //设置隐私栏：服务协议部分文字字体大小
            .setPrivacyTextSize(12)
            .setLogBtnText("本机号码一键登录")
        return builder.build()
    }
}
