/*
 * Holds a response whose nullable data payload carries three integer counters, each starting at
 * zero.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class GoldCoinsIncreaseResponse : BaseResponse() {
    var data: GoldCoinsIncreaseBean? = null

    class GoldCoinsIncreaseBean {
        var today: Int = 0
        var count: Int = 0
        var coin: Int = 0
    }
}
