/*
 * Describes a response whose optional payload pairs a user block (admin id, cover, nickname) with
 * a group block (id, name).
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class InvitePopUpResponse : BaseResponse() {

    var data: InvitePopUpDTO? = null

    class InvitePopUpDTO {
        var user: UserDTO? = null
        var group: GroupDTO? = null

        class UserDTO {
            var group_admin: Int = 0
            /**
             * Strings start empty rather than null, so an unset value reads as blank text.
             */
            var cover: String = ""
            var nickname: String = ""
        }

        class GroupDTO {
            var group_id: Int = 0
            var name: String = ""
        }
    }
}
