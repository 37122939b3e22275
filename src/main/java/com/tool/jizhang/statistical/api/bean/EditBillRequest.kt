/*
 * Request fields for one bill, keyed by bill_id, with amount and create_date held as strings.
 */
package com.tool.jizhang.statistical.api.bean

import com.tool.jizhang.base.BaseRequest

class EditBillRequest : BaseRequest() {
    var bill_id: Int = 0
    var category_id: Int = 0
    var is_income: Int = 0
    var amount: String = ""
    var create_date: String = ""
    var remark: String = ""
}
