/*
 * Groups a display name with a list of user categories, and the list starts out null.
 */
package com.tool.jizhang.detail.bean

import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse

class CategoryBean {
    var name: String = ""
    var categoryBeanList: List<GetUserCategoryResponse.UserCategory>? = null
}
