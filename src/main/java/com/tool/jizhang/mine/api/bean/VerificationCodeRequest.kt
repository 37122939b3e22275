/*
 * Request that carries a phone number for a verification code; it stays null until set.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

class VerificationCodeRequest : BaseRequest() {
    var phone: String? = null
}
