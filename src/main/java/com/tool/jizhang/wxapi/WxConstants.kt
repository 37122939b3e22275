package com.tool.jizhang.wxapi

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI

object WxConstants {
    var api: IWXAPI? = null
    val APP_ID = "YOUR_WX_APP_ID"
    val APP_SECRET = "YOUR_WX_APP_SECRET"
    var isBind = false

    /** System property that, when set, replaces the WeChat access-token URL used at login. */
    const val TOKEN_URL_SETTING = "jizhang.wx_token_url"

    fun wxLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        WxConstants.api?.sendReq(req)
    }
}
