/*
 * Response holding task groups, each with a summary and a nullable list of missions; each mission
 * carries a coin count, status flags and display text.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class GetTaskListResponse : BaseResponse() {


    var data: List<TaskList>? = null

    class TaskList {
        var missions: List<TaskDTO>? = null
        var summary: String = ""

        class TaskDTO {
            var coin: Int = 0
            var is_get: Int = 0
            var mission_id: Int = 0
            var status: Int = 0
            var title: String = ""
            var describe: String = ""
            var cover: String = ""
        }
    }

}
