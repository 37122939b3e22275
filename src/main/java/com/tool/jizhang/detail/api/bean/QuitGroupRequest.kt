/*
 * Request body carrying a single group id, which defaults to zero.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class QuitGroupRequest : BaseRequest() {

    //group_id 群组id
    var group_id: Int = 0
}
