/*
 * Response listing account books and the available book covers. data and both of its lists start
 * non-null and empty, so a reader can iterate them even when nothing was filled in. Each book
 * entry and each cover entry carries an isSelect flag that starts false.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class BooksResponse : BaseResponse() {
    var data: BooksDataDTO = BooksDataDTO()

    class BooksDataDTO {
        var account_book_list: MutableList<AccountBookListDTO> = ArrayList()
        var account_book_covers: ArrayList<AccountBookCoversDTO> = ArrayList()

        class AccountBookListDTO {
            var account_book_id: Int = 0
            var isAdd: Boolean = false
            var isSelect: Boolean = false
            var account_book_name: String = ""
            var group_name: String = ""
            var account_book_cover: String = ""
        }

        class AccountBookCoversDTO {
            var isSelect: Boolean = false
            var s: String = ""
            var l: String = ""
        }


    }

}
