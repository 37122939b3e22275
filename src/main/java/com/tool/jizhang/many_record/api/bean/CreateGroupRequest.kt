/*
 * Body for the create-group POST; adds only group_name to BaseRequest.
 */
package com.tool.jizhang.many_record.api.bean

import com.tool.jizhang.base.BaseRequest

class CreateGroupRequest: BaseRequest() {
    // 群账本名字
    var group_name = ""
}
