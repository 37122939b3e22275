package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class AddModifyBudgetRequest : BaseRequest() {
    /**
     * The budget is sent as a string, month and year as numbers.
     */
    var budget: String = ""
    var month: Int = 0
    var year: Int = 0
}
