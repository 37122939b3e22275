/*
 * Holds one page of feedback: the total_pn count plus a nullable message list typed with
 * SendFeedbackResponse.FeedbackBean.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class FeedbackResponse : BaseResponse() {
    var data: FeedbackDate? = null

    class FeedbackDate {
        var total_pn: Int = 0

        var msg_list: List<SendFeedbackResponse.FeedbackBean>? = null
    }
}
