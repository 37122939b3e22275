/*
 * Login reply built on BaseResponse, carrying a nullable payload with the user's token and profile
 * fields.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class LoginResponse : BaseResponse() {
    /**
     * Stays null until assigned, so check it before reading the token.
     */
    var data: DataDTO? = null

    class DataDTO {
        var gender = 0
        var is_new = 0
        var user_id = 0
        var token = ""
        var nickname = ""
        var cover = ""
        var phone = ""
        var create_time = ""
        var wechat_unionid = ""
    }
}
