/*
 * Fields for adding coins: coin_id, coin_type and coin, which starts at -1.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class GoldCoinsIncreaseRequest : BaseRequest() {
    var coin_id: Int = 0
    var coin: Int = -1
    var coin_type: String = ""
}
