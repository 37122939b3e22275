package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

/**
 * Used by every login path; login_type picks which of the other fields the server reads. A field
 * left null is not sent.
 */
class LoginRequest : BaseRequest() {
    var phone: String? = null
    var login_type: String? = null
    var wechat_openid: String? = null
    var wechat_unionid: String? = null
    var sms_code: String? = null
}
