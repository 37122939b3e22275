package com.tool.jizhang.detail.voice

/**
 * 语音识别回调
 * MyRecognizer reports one recognition as: onAsrReady, onAsrBegin, onAsrEnd, then either
 * onAsrFinalResult or onAsrFinishError, and always onAsrExit last.
 */
interface IRecogListener {
    /** 引擎准备就绪，可以开始说话 */
    fun onAsrReady()

    /** 检测到说话开始 */
    fun onAsrBegin()

    /** 检测到说话结束 */
    fun onAsrEnd()

    /** 最终识别结果，results 中第一个最可信 */
    fun onAsrFinalResult(results: Array<String>)

    /** 识别出错或没有识别到内容 */
    fun onAsrFinishError(errorCode: Int, descMessage: String)

    /** 识别引擎结束 */
    fun onAsrExit()
}
