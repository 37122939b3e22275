/*
 * Holds the invite code the user enters, on top of BaseRequest's fields.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

class FillInviteCodeRequest : BaseRequest() {
    // 邀请码
    var code: String = ""
}
