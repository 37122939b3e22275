/*
 * User profile reply: a nullable payload with identity fields plus day and bill counters, with
 * every number starting at zero.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class UserInfoResponse : BaseResponse() {
    var data: UserInfoDTO? = null

    class UserInfoDTO {


        var user_id = 0
        var nickname = ""
        var cover = ""
        var gender = 0
        var create_time = ""
        var sign_up_days = 0
        var bill_days = 0
        var bill_count = 0
    }

}
