/*
 * Holds the welfare page reply: an optional payload with sign-in strings, wallet coin counts and a
 * list of video entries.
 */
package com.tool.jizhang.welfare.api.bean

import com.tool.jizhang.base.BaseResponse

/**
 * 福利页面
 */
class WelfareResponse : BaseResponse()
{
    var data : WelfareBean? = null

    class WelfareBean {
        var signup : SignupDTO? = null
        var wallet : WalletDTO? = null
        /**
         * Starts as an empty list rather than null, but any entry in it may still be null.
         */
        var videos : List<VideosDTO?> = arrayListOf()

        class SignupDTO {
            var signed = ""
            var tomorrow = ""
        }

        class WalletDTO {
            var coin = 0
            var today = 0
            var total = 0
            var rmb = ""
        }

        class VideosDTO {
            var coin_id = 0
            var t = 0
        }

    }

}
