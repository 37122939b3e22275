/*
 * Models a sign-in response: an optional payload with a day count, a signed Boolean and a nullable
 * list of per-date entries.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class SignInResponse : BaseResponse() {


    var data: SignInBean? = null


    class SignInBean {
        var days: Int = 0
        var is_signed: Boolean = false
        var signup_list: List<SignupListDTO>? = null

        /**
         * This entry lacks the is_red, isFormerly, sevenDay and isEmpty fields of the detail
         * response's entry.
         */
        class SignupListDTO {
            var signup_date: String = ""
            var is_sign: Int = 0
            var is_double: Int = 0
            var isToday: Boolean = false
            var coin: Int = 0
        }
    }
}
