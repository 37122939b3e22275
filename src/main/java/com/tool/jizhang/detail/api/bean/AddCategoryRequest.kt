package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class AddCategoryRequest : BaseRequest() {
    var category_id: Int = 0
    var name: String = ""
    var cover: String = ""
    /**
     * Icon size set the cover belongs to, e.g. "xh".
     */
    var size: String = ""
    var is_income: Int = 0
}
