/*
 * Names the mission to claim coins for; mission_id starts at -1.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class GetTaskCoinRequest : BaseRequest() {
    var mission_id: Int = -1
}
