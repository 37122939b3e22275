package com.tool.jizhang.utils.audio

import android.app.Activity
import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import java.io.File

/**
 * 录音管理
 * startRecord records the microphone into an AAC file under the save path and reports the state
 * through IAudioRecordListener; stopRecord ends it. Recording also ends by itself after the
 * maximum duration, with a countdown in the last 10 seconds.
 * getInstance keeps one manager per context (per screen): the home page and the voice bill page
 * each set their own listener, and one screen's listener never outlives it in the other's manager.
 */
class AudioRecordManager private constructor(context: Context) {

    private val mContext: Context = context.applicationContext ?: context
    private val mHandler = Handler(Looper.getMainLooper())

    private var mAudioSavePath: String = mContext.cacheDir.absolutePath
    private var mMaxVoiceDuration = DEFAULT_MAX_DURATION
    private var mListener: IAudioRecordListener? = null

    private var mRecorder: MediaRecorder? = null
    private var mAudioFile: File? = null
    private var mStartTime = 0L
    private var isRecording = false

    private val mTick = object : Runnable {
        override fun run() {
            if (!isRecording) return
            mListener?.onAudioDBChanged(currentDbLevel())
            val elapsed = SystemClock.elapsedRealtime() - mStartTime
            val left = mMaxVoiceDuration * 1000L - elapsed
            when {
                left <= 0 -> {
                    stopRecord()
                    return
                }
                left <= COUNTDOWN_MS -> mListener?.setTimeoutTipView(((left + 999) / 1000).toInt())
            }
            mHandler.postDelayed(this, TICK_MS)
        }
    }

    fun setAudioSavePath(path: String) {
        mAudioSavePath = path
    }

    /**
     * @param duration 最长录音时间（秒）
     */
    fun setMaxVoiceDuration(duration: Int) {
        mMaxVoiceDuration = duration
    }

    fun setAudioRecordListener(listener: IAudioRecordListener) {
        mListener = listener
    }

    /**
     * 开始录音；已在录音时只把提示恢复成“正在录音”
     */
    fun startRecord() {
        if (isRecording) {
            mListener?.setRecordingTipView()
            return
        }
        mListener?.initTipView()
        isRecording = true
        mStartTime = SystemClock.elapsedRealtime()
        startRecorder()
        mListener?.setRecordingTipView()
        mListener?.onStartRecord()
        mHandler.postDelayed(mTick, TICK_MS)
    }

    /**
     * 停止录音；不到 1 秒算太短，文件删除
     */
    fun stopRecord() {
        if (!isRecording) return
        isRecording = false
        mHandler.removeCallbacks(mTick)
        val duration = SystemClock.elapsedRealtime() - mStartTime
        val finished = stopRecorder()
        val file = mAudioFile
        mAudioFile = null
        if (duration < MIN_DURATION_MS) {
            file?.delete()
            mListener?.setAudioShortTipView()
            // The "too short" tip stays up for a moment before the window goes.
            mHandler.postDelayed({ if (!isRecording) mListener?.destroyTipView() }, SHORT_TIP_MS)
            return
        }
        mListener?.destroyTipView()
        if (finished && file != null && file.exists()) {
            mListener?.onFinish(Uri.fromFile(file), ((duration + 500) / 1000).toInt())
        }
    }

    /**
     * A recorder that cannot start (no microphone, no permission) leaves the file out; the tips and
     * the callbacks still run, so speech recognition goes on.
     */
    private fun startRecorder() {
        val dir = File(mAudioSavePath)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "voice_${System.currentTimeMillis()}.aac")
        val recorder = MediaRecorder()
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioChannels(1)
            recorder.setAudioSamplingRate(16000)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
            mRecorder = recorder
            mAudioFile = file
        } catch (e: Exception) {
            e.printStackTrace()
            recorder.release()
            file.delete()
            mRecorder = null
            mAudioFile = null
        }
    }

    /**
     * @return 录音文件是否完整写好
     */
    private fun stopRecorder(): Boolean {
        val recorder = mRecorder ?: return false
        mRecorder = null
        return try {
            recorder.stop()
            true
        } catch (e: RuntimeException) {
            // Stopped before any audio was written: the file is unusable.
            e.printStackTrace()
            false
        } finally {
            recorder.release()
        }
    }

    /**
     * 音量档位 0..7，由最近的最大振幅换算
     */
    private fun currentDbLevel(): Int {
        val amplitude = try {
            mRecorder?.maxAmplitude ?: 0
        } catch (e: IllegalStateException) {
            0
        }
        if (amplitude <= 1) return 0
        val db = 20 * Math.log10(amplitude.toDouble())
        // Speech is roughly 30..90 dB of the recorder's amplitude scale.
        return ((db - 30) / 60 * 7).toInt().coerceIn(0, 7)
    }

    companion object {
        private const val DEFAULT_MAX_DURATION = 60
        private const val COUNTDOWN_MS = 10_000L
        private const val MIN_DURATION_MS = 1_000L
        private const val SHORT_TIP_MS = 500L
        private const val TICK_MS = 150L

        private val sInstances = HashMap<Context, AudioRecordManager>()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AudioRecordManager {
            // Managers of destroyed screens are dropped (and their recording ended) so that their
            // listeners, which hold those screens, are not kept.
            val iterator = sInstances.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key
                if (key !== context && key is Activity && key.isDestroyed) {
                    entry.value.mListener = null
                    entry.value.stopRecord()
                    iterator.remove()
                }
            }
            return sInstances.getOrPut(context) { AudioRecordManager(context) }
        }
    }
}
