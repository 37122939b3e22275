/*
 * Models an order response whose optional payload holds payment parameters such as the app and
 * merchant ids, timestamp, nonce, signature and a nested amount block.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class PlaceOrderResponse : BaseResponse() {


    var data: PayData? = null

    class PayData {
        var appid: String = ""
        var mchid: String = ""
        var description: String = ""
        //out_trade_no 商品订单号
        var out_trade_no: String = ""
        var timestamp: String = ""
        var notify_url: String = ""
        var amount: AmountDTO? = null
        //prepay_id 微信返回的订单号
        var prepay_id: String = ""
        var nonce_str: String = ""
        var signature: String = ""

        class AmountDTO {
            /**
             * total is an integer while currency is text, and the whole amount block may be null.
             */
            var total: Int = 0
            var currency: String = ""
        }
    }
}
