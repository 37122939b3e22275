/*
 * Holds the reply to creating a group: data carries the new group's id, name and invite_url, plus
 * the group's users and account books as nested lists.
 */
package com.tool.jizhang.many_record.api.bean

import com.tool.jizhang.base.BaseResponse

import java.util.ArrayList

class CreateGroupResponse: BaseResponse() {

    var data: CreateGroupDTO? = null

    class CreateGroupDTO {

        var group_id = 0
        var group_name: String? = null
        var invite_url: String? = null
        /**
         * Both lists start empty rather than null, so code that reads them before any values are
         * filled in sees no entries.
         */
        var group_users: List<GroupUsersDTO> = ArrayList()
        var group_account_books: List<GroupAccountBooksDTO> = ArrayList()

        class GroupUsersDTO {

            var user_id = 0
            var cover: String? = null
            var nickname: String? = null
            var is_admin = 0
        }

        class GroupAccountBooksDTO {

            var account_book_id = 0
            var account_book_name: String? = null
            var account_book_cover: String? = null
            var is_one = 0
        }
    }
}
