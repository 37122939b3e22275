/*
 * Feedback reply whose nullable payload is a list of sent messages, each with an image and time.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class SendFeedbackResponse : BaseResponse() {
    var data: MutableList<FeedbackBean>? = null

    class FeedbackBean {
        var send_id = 0
        var msg = ""
        var img = ""
        var create_time = ""
    }

}
