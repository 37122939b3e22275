package com.tool.jizhang.detail.voice

import android.os.Handler
import android.os.Message

/**
 * 把识别状态变成文字消息发给 handler
 * Every message carries a non-null String in obj and its status in what. The final result reads
 * 识别结束，结果是“文本”, which is the form the view models cut the recognised text out of.
 */
class MessageStatusRecogListener(private val handler: Handler?) : IRecogListener {

    override fun onAsrReady() {
        sendStatusMessage(STATUS_READY, "引擎就绪，可以开始说话。")
    }

    override fun onAsrBegin() {
        sendStatusMessage(STATUS_SPEAKING, "检测到用户说话")
    }

    override fun onAsrEnd() {
        sendStatusMessage(STATUS_RECOGNITION, "检测到用户说话结束")
    }

    override fun onAsrFinalResult(results: Array<String>) {
        // Only the best candidate is reported.
        val text = if (results.isEmpty()) "" else results[0]
        sendStatusMessage(STATUS_FINISHED, "识别结束，结果是“$text”")
    }

    override fun onAsrFinishError(errorCode: Int, descMessage: String) {
        sendStatusMessage(STATUS_FINISHED, "识别错误, 错误码：$errorCode，$descMessage")
    }

    override fun onAsrExit() {
        sendStatusMessage(STATUS_NONE, "识别引擎结束并空闲中")
    }

    private fun sendStatusMessage(status: Int, message: String) {
        handler ?: return
        val msg = Message.obtain()
        msg.what = status
        msg.obj = message
        handler.sendMessage(msg)
    }

    companion object {
        const val STATUS_NONE = 2
        const val STATUS_READY = 3
        const val STATUS_SPEAKING = 4
        const val STATUS_RECOGNITION = 5
        const val STATUS_FINISHED = 6
    }
}
