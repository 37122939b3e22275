package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

/**
 * Carries the whole category, the same fields as AddCategoryRequest.
 */
class DeleteCategoryRequest : BaseRequest() {
    var category_id: Int = 0
    var name: String = ""
    var cover: String = ""
    var size: String = ""
    var is_income: Int = 0
}
