package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class JoinGroupRequest : BaseRequest() {

    //group_id int 群组id
    //group_admin int 管理员id

    var group_id: Int = -1
    /**
     * Like group_id, this defaults to -1, so set both before sending the request.
     */
    var group_admin: Int = -1
}
