/*
 * Request fields for changing an account book's id, name, cover and is_one flag.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

class ModifyBooksRequest : BaseRequest() {
    var account_book_id = 0
    var account_book_name: String? = null
    var account_book_cover: String? = null
    var is_one = 0
}
