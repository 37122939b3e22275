/*
 * deleteBooks sends this body; account_book_id stays 0 unless the caller sets it.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

class DeleteBooksRequest : BaseRequest() {
    var account_book_id = 0
}
