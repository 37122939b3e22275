/*
 * Describes a sign-in detail response: an optional payload with two integer totals and a nullable
 * list of per-date entries.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class SignInDetailResponse : BaseResponse() {

    var data: SignInDetailBean? = null

    class SignInDetailBean {
        var total: Int = 0
        var days: Int = 0
        var signup_list: List<SignupListDTO>? = null

        class SignupListDTO {
            /**
             * is_sign, is_red and is_double are integers, while isToday, isFormerly and isEmpty
             * are Booleans; all start at zero, false or empty.
             */
            var signup_date: String = ""
            var is_sign: Int = 0
            var is_red: Int = 0
            var is_double: Int = 0
            var isToday: Boolean = false
            var isFormerly: Boolean = false
            var coin: Int = 0
            var sevenDay: String = ""
            var isEmpty: Boolean = false
        }
    }
}
