/*
 * Feedback request carrying the user's message text in msg, empty by default.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

class SendFeedbackMsgRequest : BaseRequest() {
    // 反馈内容
    var msg: String = ""
}
