package com.tool.jizhang.utils.audio

import android.net.Uri

/**
 * 录音状态回调，由 AudioRecordManager 在主线程调用
 */
interface IAudioRecordListener {
    /** 开始录音前，显示提示窗 */
    fun initTipView()

    /** 快到最长时间，counter 为剩余秒数 */
    fun setTimeoutTipView(counter: Int)

    /** 正在录音 */
    fun setRecordingTipView()

    /** 录音时间太短 */
    fun setAudioShortTipView()

    /** 松开手指取消 */
    fun setCancelTipView()

    /** 录音结束，关闭提示窗 */
    fun destroyTipView()

    /** 录音已开始 */
    fun onStartRecord()

    /** 录音完成：文件地址和时长（秒） */
    fun onFinish(audioPath: Uri, duration: Int)

    /** 音量变化，db 为 0..7 的档位 */
    fun onAudioDBChanged(db: Int)
}
