/*
 * Holds a sign-in summary payload of a signed string, two integers and a Boolean.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class SignInfoResponse : BaseResponse() {

    var data: SignInfo? = null

    class SignInfo {
        var signed: String = ""
        var tomorrow: Int = 0
        var today: Int = 0
        var is_signed: Boolean = false
    }

}
