/*
 * Response for a created book; data, null until filled, holds its id, name and cover.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class AddBookResponse  : BaseResponse() {
    var data: AddBookDataDTO? = null

    class AddBookDataDTO {
        var account_book_id: Int = 0
        var account_book_name: String = ""
        var account_book_cover: String = ""
    }
}
