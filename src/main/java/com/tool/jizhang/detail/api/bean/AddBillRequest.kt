/*
 * Holds the bills to add in one request, each a BillDetailsDTO of ids, flags and text fields.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class AddBillRequest : BaseRequest() {
    /**
     * Starts empty, and callers append one entry for each bill.
     */
    var bill_details: MutableList<BillDetailsDTO> = ArrayList()

    class BillDetailsDTO {
        var account_book_id: Int = 0
        var category_id: Int = 0
        var icon: Int = 0
        var is_income: Int = 0
        var is_one: Int = 0
        var amount: String = ""
        var user_name: String = ""
        var user_cover: String = ""
        var create_date: String = ""
        var remark: String = ""
        var name: String = ""
    }
}
