/*
 * Response for a bill query. data, null by default, holds the out and in totals as strings and the
 * list of bill entries. AddBillResponse reuses the same BillListDTO shape.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class GetBillResponse : BaseResponse() {

    var data: GetBillDataDTO? = null

    class GetBillDataDTO {
        var sum_out: String = ""
        var sum_in: String = ""
        var bill_list: ArrayList<BillListDTO> = ArrayList()

        class BillListDTO {
            var account_book_id: Int = 0
            var bill_id: Int = 0
            var category_id: Int = 0
            var icon: Int = 0
            var isFirstDate: Boolean = false
            var is_income: Int = 0
            var is_one: Int = 0
            // amount defaults to "0" rather than empty, unlike the other string fields.
            var amount: String = "0"
            var name: String = ""
            var user_name: String = ""
            var user_cover: String = ""
            var cover: String = ""
            var create_date: String = ""
            var remark: String = ""
            var account_book_name: String = ""
            var account_book_cover: String = ""
        }


    }


}
