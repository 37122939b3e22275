/*
 * Token reply fields; unlike the other replies here, it does not extend BaseResponse.
 */
package com.tool.jizhang.mine.api.bean

class WxLoginResponse {
    var access_token = ""
    var expires_in = 0
    var refresh_token = ""
    var openid = ""
    var scope = ""
    var unionid = ""
}
