/*
 * Names a group and the user ids to remove from it.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class DeleteMembersRequest : BaseRequest() {
    var group_id: Int = 0
    var user_ids: List<Int> = ArrayList()
}
