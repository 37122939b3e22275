/*
 * Holds a response whose optional payload has two nested groups, video and free, each with the
 * same three integer fields.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class GoldTaskResponse : BaseResponse() {
    var data: GoldTaskBean? = null

    class GoldTaskBean {
        var video: VideoDTO? = null
        /**
         * Either group may be null on its own, so check each before reading it.
         */
        var free: FreeDTO? = null

        class VideoDTO {
            var today: Int = 0
            var t: Int = 0
            var coin_id: Int = 0
        }

        class FreeDTO {
            var today: Int = 0
            var t: Int = 0
            var coin_id: Int = 0
        }
    }
}
