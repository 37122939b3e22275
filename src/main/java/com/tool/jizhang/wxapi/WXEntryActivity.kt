/*
 * Completes a WeChat authorization round trip and turns its result into either an account login or
 * an account binding. onCreate passes the launching intent to the shared WxConstants.api with this
 * activity as handler, so the SDK calls back into onResp. Only an ERR_OK SendAuth.Resp goes on,
 * and every other outcome finishes the activity. login() exchanges the stored mCode for an openid
 * and unionid, then WxConstants.isBind picks wxBind or wxLogin. Every request runs on the io
 * scheduler and delivers on the main thread, and the success paths write SharedPreferences
 * entries, post an EventBus event and finish.
 */
package com.tool.jizhang.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.event.TaskFinishEvent
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.mine.api.bean.BindRequest
import com.tool.jizhang.mine.api.bean.LoginRequest
import com.tool.jizhang.mine.api.bean.LoginResponse
import com.tool.jizhang.mine.api.bean.WxLoginResponse
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.retrofit.RetrofitApi
import com.tool.jizhang.widget.CommonPopupWindow
import com.umeng.analytics.MobclickAgent
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * Authorization code copied from the SendAuth response; login() reads it, so onResp must
     * assign it before calling login(). It stays empty until then.
     */
    private var mCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_login)
        // When WxConstants.api is null nothing is dispatched, so neither onReq nor onResp runs and
        // the layout stays on screen.
        WxConstants.api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        val openId: String? = req.openId
    }

    override fun onResp(resp: BaseResp) {
        // Denied, cancelled and any unlisted error code all just close the activity; only ERR_OK
        // can lead to a network request.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                LogTool.logI("WXTest", "onResp ERR_AUTH_DENIED")
                finish()
            }
            BaseResp.ErrCode.ERR_OK -> {
                LogTool.logI("WXTest", "ERR_OK")
                // Only an auth response carries a code, so a successful response of any other type
                // closes the activity without logging in.
                if (resp is SendAuth.Resp) {
                    mCode = resp.code
                    login()
                } else {
                    finish()
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                LogTool.logI("WXTest", "ERR_USER_CANCEL")
                finish()
            }
            else -> {
                LogTool.logI("WXTest", "onResp default errCode ${resp.errCode}")
                finish()
            }
        }
    }

    private fun login() {
        // The token endpoint comes from the TOKEN_URL_SETTING system property when it is set,
        // otherwise from the default address. App id, secret, the code and the grant type
        // "authorization_code" are passed as the code-exchange parameters.
        RetrofitApi.MINE_API.wxLogin(System.getProperty(WxConstants.TOKEN_URL_SETTING) ?: "https://api.weixin.qq.com/sns/oauth2/access_token", WxConstants.APP_ID, WxConstants.APP_SECRET, mCode, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<WxLoginResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(t: WxLoginResponse) {
                        val openid = t.openid
                        val unionid = t.unionid
                        // isBind is a global flag read only when the token response arrives, so
                        // whatever value it holds at that moment decides between binding and
                        // logging in.
                        if (WxConstants.isBind) {
                            wxBind(openid, unionid)
                        } else {
                            wxLogin(openid, unionid)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }


    /**
     * 微信绑定
     * @param openid String
     * @param unionid String
     */
    private fun wxBind(openid: String, unionid: String) {
        // Only the WeChat ids carry data: phone and sms_code are sent empty, and bind_type "3"
        // uses the same value that wxLogin sends as login_type.
        val bindRequest = BindRequest()
        bindRequest.phone = ""
        bindRequest.bind_type = "3"
        bindRequest.wechat_openid = openid
        bindRequest.wechat_unionid = unionid
        bindRequest.sms_code = ""
        RetrofitApi.MINE_API.bind(bindRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(baseResponse: BaseResponse) {
                        when (baseResponse.code) {
                            // Code 201 shows a popup with the server message, anchored under
                            // clWxEntry. Its callback runs deleteAccount with the same ids, so in
                            // that case the activity only closes once that second request returns
                            // 10000.
                            201 -> {
                               CommonPopupWindow(this@WXEntryActivity, "绑定提示", baseResponse.msg!!, true) {
                                   deleteAccount(openid, unionid)
                               }.showAsDropDown(findViewById<ConstraintLayout>(R.id.clWxEntry))
                            }
                            10000 -> {
                                // On 10000 the unionid from the token exchange is saved under
                                // USER_WX, and TaskFinishEvent is posted before this screen
                                // closes.
                                SharedPreferencesTool.putSharedPreferences("USER_WX", unionid)
                                EventBus.getDefault().post(TaskFinishEvent())
                                finish()
                            }
                            else -> ToastUtil.showShort(baseResponse.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * 登录
     * @param openid String
     * @param unionid String
     */
    private fun wxLogin(openid: String, unionid: String) {
        val mobileCodeRequest = LoginRequest()
        mobileCodeRequest.phone = ""
        mobileCodeRequest.login_type = "3"
        mobileCodeRequest.wechat_openid = openid
        mobileCodeRequest.wechat_unionid = unionid
        mobileCodeRequest.sms_code = ""
        RetrofitApi.MINE_API.login(mobileCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LoginResponse> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(loginResponse: LoginResponse) {
                        MobclickAgent.onEvent(this@WXEntryActivity, "Um_Event_LoginSuccess")
                        // The two registration events fire when the payload is missing or when
                        // is_new is anything but 0; for example, is_new = 1 and is_new = null both
                        // count.
                        if (loginResponse.data == null || loginResponse.data?.is_new != 0) {
                            MobclickAgent.onEvent(this@WXEntryActivity, "Um_Event_NewID")
                            MobclickAgent.onEvent(this@WXEntryActivity, "Um_Event_Registerweixin3")
                        }
                        // Each field is written even when data is null, in which case null is what
                        // gets passed to putSharedPreferences.
                        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", loginResponse.data?.token)
                        SharedPreferencesTool.putSharedPreferences("USER_ID", loginResponse.data?.user_id)
                        SharedPreferencesTool.putSharedPreferences("CREATE_TIME", loginResponse.data?.create_time)
                        SharedPreferencesTool.putSharedPreferences("USER_NICKNAME", loginResponse.data?.nickname)
                        SharedPreferencesTool.putSharedPreferences("USER_PHONE", loginResponse.data?.phone)
                        SharedPreferencesTool.putSharedPreferences("USER_COVER", loginResponse.data?.cover)
                        SharedPreferencesTool.putSharedPreferences("USER_GENDER", loginResponse.data?.gender)
                        // Here USER_WX takes the unionid returned by the login server, whereas the
                        // bind and deleteAccount paths store the unionid from the token exchange.
                        SharedPreferencesTool.putSharedPreferences("USER_WX", loginResponse.data?.wechat_unionid)
                        EventBus.getDefault().post(LoginEvent())
                        // LoginEvent is posted first, then MainActivity is started, and only after
                        // that does this activity finish.
                        val intent = Intent(this@WXEntryActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * 删除微信
     * @param openid String
     * @param unionid String
     */
    fun deleteAccount(openid: String, unionid: String) {
        // Builds the same payload as wxBind but sends it to the deleteAccount endpoint; in this
        // file it is reached only from the 201 popup.
        val unBindRequest = BindRequest()
        unBindRequest.phone = ""
        unBindRequest.bind_type = "3"
        unBindRequest.wechat_openid = openid
        unBindRequest.wechat_unionid = unionid
        unBindRequest.sms_code = ""
        RetrofitApi.MINE_API.deleteAccount(unBindRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(t: BaseResponse) {
                        // Success mirrors wxBind's 10000 branch: store the unionid, post
                        // TaskFinishEvent, finish. Any other code only shows the server message
                        // and leaves the screen open.
                        if (t.code == 10000) {
                            SharedPreferencesTool.putSharedPreferences("USER_WX", unionid)
                            EventBus.getDefault().post(TaskFinishEvent())
                            finish()
                        } else {
                            ToastUtil.showShort(t.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }
}
