/*
 * Holds the reply that lists the user's group ledgers: data carries each group with its members
 * and books, plus a list of book covers, and reuses the book and cover types from BooksResponse.
 */
package com.tool.jizhang.many_record.api.bean

import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.detail.api.bean.BooksResponse

import java.util.ArrayList

class ManyPeopleBooksResponse: BaseResponse() {

    var data: ManyPeopleBooksDTO? = null

    class ManyPeopleBooksDTO {
        var account_group_list: MutableList<AccountBookListDTO> = ArrayList()
        var account_book_covers: MutableList<BooksResponse.BooksDataDTO.AccountBookCoversDTO> = ArrayList()

        class AccountBookListDTO {

            var group_id = 0
            // Unlike CreateGroupResponse, these strings start as "" and the lists are mutable, so
            // callers can edit them in place.
            var group_name = ""
            var invite_url = ""
            var group_users: MutableList<GroupUsersDTO> = ArrayList()
            var group_account_books: MutableList<BooksResponse.BooksDataDTO.AccountBookListDTO> = ArrayList()
            var isAdd = false
            var isSelect = false

            class GroupUsersDTO {
                var user_id = 0

                var nickname = ""
                var cover = ""
                var is_admin = 0
                var status = 0
                var isAdministrator = false
                var isSelect = false
            }
        }
    }
}
