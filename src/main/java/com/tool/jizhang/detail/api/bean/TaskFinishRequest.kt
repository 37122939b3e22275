/*
 * Request body with one mission id, which stays -1 until it is set.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class TaskFinishRequest : BaseRequest() {
    // mission_id  任务id

    var mission_id: Int = -1
}
