package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class PlaceOrderRequest : BaseRequest() {
    //ctg 标签
    //amount 单价
    var ctg: Int = 0
    /**
     * amount is held as a String and starts empty, not as zero.
     */
    var amount: String = ""
}
