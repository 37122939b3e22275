/*
 * Wallet reply with a coin balance, today and total figures, an rmb string and a list of coin
 * records.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class WalletResponse : BaseResponse() {

    var data: WalletBean? = null

    class WalletBean {
        var coin = 0
        var today = 0
        var total = 0
        var rmb = ""
        /**
         * Starts as an empty list, not null.
         */
        var detail: MutableList<WalletDTO> = mutableListOf()

        class WalletDTO {
            var coin = 0
            var name = ""
            var create_time = ""
        }
    }
}
