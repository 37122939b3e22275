/*
 * Response mapping string keys to lists of UserCategory entries; data starts null.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class GetCategoryResponse : BaseResponse() {
    var data: HashMap<String, List<GetUserCategoryResponse.UserCategory>>? = null
}
