package com.tool.jizhang.detail.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import com.tool.jizhang.R

/**
 * 录音提示弹窗
 * Shown in the middle of the screen while a voice bill is recorded: volume while talking, a
 * countdown near the time limit, and the "too short" / "cancel" tips.
 */
class RecordVoicePopWindow(context: Context) : PopupWindow() {

    private val tvVoiceState: TextView
    private val tvVoiceTip: TextView
    private val pbVoiceVolume: ProgressBar

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.detail_popupwindow_record_voice, null)
        contentView = view
        tvVoiceState = view.findViewById(R.id.tvVoiceState)
        tvVoiceTip = view.findViewById(R.id.tvVoiceTip)
        pbVoiceVolume = view.findViewById(R.id.pbVoiceVolume)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable and not touchable, so the finger holding the record button keeps its touch.
        isFocusable = false
        isTouchable = false
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    /**
     * Callers pass the root view; the tip is centred on the screen rather than dropped below it.
     */
    override fun showAsDropDown(anchor: View) {
        showRecordingTipView()
        if (!isShowing) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * 正在录音
     */
    fun showRecordingTipView() {
        tvVoiceState.text = "正在聆听"
        tvVoiceTip.text = "说出账单，如：午饭30元"
        pbVoiceVolume.visibility = View.VISIBLE
    }

    /**
     * 即将到达最长录音时间
     * @param counter 剩余秒数
     */
    fun showTimeOutTipView(counter: Int) {
        tvVoiceState.text = counter.toString()
        tvVoiceTip.text = "${counter}秒后结束录音"
        pbVoiceVolume.visibility = View.VISIBLE
    }

    /**
     * 录音时间太短
     */
    fun showRecordTooShortTipView() {
        tvVoiceState.text = "!"
        tvVoiceTip.text = "说话时间太短"
        pbVoiceVolume.visibility = View.INVISIBLE
    }

    /**
     * 松开手指取消
     */
    fun showCancelTipView() {
        tvVoiceState.text = "取消"
        tvVoiceTip.text = "松开手指，取消记账"
        pbVoiceVolume.visibility = View.INVISIBLE
    }

    /**
     * @param db 音量档位 0..7
     */
    fun updateCurrentVolume(db: Int) {
        pbVoiceVolume.progress = db.coerceIn(0, pbVoiceVolume.max)
    }
}
