package com.tool.jizhang.detail.voice

import android.content.Context

import com.speech.standin.SpeechRecognizer

/**
 * 语音识别封装
 * Drives the speech SDK's recognizer and turns its events into IRecogListener calls. start begins
 * one recognition; stop ends the input (a result or a no-match error follows); release frees the
 * engine, after which this instance is not used again.
 */
class MyRecognizer(context: Context, private val listener: IRecogListener) {

    private val mRecognizer = SpeechRecognizer(context.applicationContext ?: context)

    init {
        mRecognizer.setRecognitionListener(object : SpeechRecognizer.RecognitionListener {
            override fun onReady() = listener.onAsrReady()

            override fun onBeginOfSpeech() = listener.onAsrBegin()

            override fun onEndOfSpeech() = listener.onAsrEnd()

            override fun onResults(results: Array<String>) = listener.onAsrFinalResult(results)

            override fun onError(errorCode: Int, message: String) =
                listener.onAsrFinishError(errorCode, errorText(errorCode, message))

            override fun onExit() = listener.onAsrExit()
        })
    }

    /**
     * 开始识别
     * @param params 识别参数，原样交给引擎
     */
    fun start(params: Map<String, Any?>) {
        mRecognizer.start(params)
    }

    /**
     * 停止录音，已说的内容会给出最终结果
     */
    fun stop() {
        mRecognizer.stop()
    }

    /**
     * 释放引擎
     */
    fun release() {
        mRecognizer.cancel()
        mRecognizer.release()
    }

    private fun errorText(errorCode: Int, message: String): String {
        return when (errorCode) {
            SpeechRecognizer.ERROR_NO_MATCH -> "没有识别到语音"
            SpeechRecognizer.ERROR_BUSY -> "识别引擎忙"
            SpeechRecognizer.ERROR_CLIENT -> "识别引擎已释放"
            else -> message
        }
    }
}
