/*
 * bind and deleteAccount both send this body to the same path; every field is a nullable String.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

class BindRequest : BaseRequest() {
    var phone: String? = null
    var wechat_unionid: String? = null
    var wechat_openid: String? = null
    var bind_type: String? = null
    var sms_code: String? = null
}
