/*
 * Turns spoken input into a bill entry and hands it to RecordingActivity. init() must run first:
 * it builds the popup, the recognizer and the cache folder, and registers the recorder listener.
 * startRecord() then starts AudioRecordManager, whose onStartRecord callback starts recognition.
 * Recognizer status messages reach mRecognizerHandler, which cuts out the result text and passes
 * it to VoiceBillModel.voiceBill. A returned VoiceBillResponse is unpacked in success(). The other
 * way in is onActivityResult, which sends the first returned text to the same model call.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailActivityVoiceBillBinding
import com.tool.jizhang.detail.api.bean.VoiceBillResponse
import com.tool.jizhang.detail.mvvm.model.VoiceBillModel
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.detail.voice.AutoCheck
import com.tool.jizhang.detail.voice.IRecogListener
import com.tool.jizhang.detail.voice.MessageStatusRecogListener
import com.tool.jizhang.detail.voice.MyRecognizer
import com.tool.jizhang.detail.widget.RecordVoicePopWindow
import com.tool.jizhang.utils.LogTool
import com.tool.jizhang.utils.audio.AudioRecordManager
import com.tool.jizhang.utils.audio.IAudioRecordListener
import java.io.File
import java.util.LinkedHashMap

/**
 * 语音记账ViewModel
 */
class VoiceBillViewModel : BaseViewModel<DetailActivityVoiceBillBinding>() {
    /**
     * Folder name under the external cache dir; init() creates it and passes it to the recorder as
     * the save path.
     */
    private val AUDIO_DIR_NAME = "audio_cache"
    private lateinit var mAudioDir: File
    private val MAX_VOICE_TIME = 20//允许最大录音时间

    /**
     * Created in init() and driven only by the recorder listener callbacks.
     */
    private lateinit var mRecordVoicePopWindow: RecordVoicePopWindow//操作弹窗

    //从识别状态消息中截取识别结果文本并提交记账
    private var mRecognizerHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val voiceAnalyzeText = msg.obj.toString()
            // The marker is 8 characters long. For `识别结束，结果是“午饭30元”`, indexOf is 0 and start is 8,
            // which is the opening quote. start1 is 9, the first result character, and end is the
            // closing quote, so the substring is 午饭30元.
            val indexOf = voiceAnalyzeText.indexOf("识别结束，结果是", 0)
            // Status messages without the marker are ignored.
            if (indexOf != -1) {
                val start = indexOf + 8
                val start1 = start + 1
                val end = voiceAnalyzeText.indexOf("”", start1)
                val voiceAnalyzeTextFormat = voiceAnalyzeText.substring(start1, end)
                mModel.voiceBill(voiceAnalyzeTextFormat)
            }
        }
    }

    private lateinit var myRecognizer: MyRecognizer
    private val mModel: VoiceBillModel = VoiceBillModel(this)

    /**
     * Recognition is not started here; it starts from the listener's onStartRecord callback.
     */
    fun startRecord() {
        AudioRecordManager.getInstance(mContext).startRecord()
    }

    fun stopRecord() {
        AudioRecordManager.getInstance(mContext).stopRecord()
        // Stops both the recorder and the recognizer, so init() must have run.
        myRecognizer.stop()
    }

    /**
     * 初始化录音弹窗、语音识别和录音存放目录
     */
    fun init() {
        mRecordVoicePopWindow = RecordVoicePopWindow(mContext)
        // Recognizer events are delivered to mRecognizerHandler through this listener.
        val listener: IRecogListener = MessageStatusRecogListener(mRecognizerHandler)
        myRecognizer = MyRecognizer(mContext, listener)
        //声音录入录出存放地址
        mAudioDir = File(mContext.externalCacheDir, AUDIO_DIR_NAME)
        // The folder is only created when it is missing.
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs()
        }
        // Runs after mAudioDir is set because the recorder save path is read from it.
        initAudioManager()
    }

    /**
     * 开始语音识别
     */
    private fun start() {
        // An empty map; the same object is passed to checkAsr and then to myRecognizer.start.
        val params: MutableMap<String, Any> = LinkedHashMap()
        AutoCheck(mContext, @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                // Only messages whose what is 100 are handled, and these only log the check's
                // error message.
                if (msg.what == 100) {
                    val autoCheck = msg.obj as AutoCheck
                    synchronized(autoCheck) {
                        val message: String = autoCheck.obtainErrorMessage()
                        LogTool.logD("VoiceBillViewModel", message)
                    }
                }
            }
        }, false).checkAsr(params)
        myRecognizer.start(params)
    }

    /**
     * Frees the recognizer; call this when the screen is torn down.
     */
    fun onDestroy() {
        myRecognizer.release()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored.
        if (requestCode == 2) {
            var context = ""
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the intent is assumed present, and only the first entry of
                // "results" is used.
                val results = data!!.getStringArrayListExtra("results")
                if (results != null && results.size > 0) {
                    context += results[0]
                }
            } else {
                context += "没有结果"
            }
            // Nothing is sent when no text arrived or the result was not OK.
            if (context.isEmpty() || context == "没有结果") {
                return
            }
            mModel.voiceBill(context)
        }

    }

    /**
     * The response is cast to VoiceBillResponse. When data exists, its fields go to
     * RecordingActivity as extras. The current activity is finished in every case.
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        val data = (json as VoiceBillResponse).data
        if (data != null) {
            val intent = Intent(mContext, RecordingActivity::class.java)
            intent.putExtra("Voice_bill_name", data.remark);
            intent.putExtra("Voice_bill_createDate", data.create_date);
            intent.putExtra("Voice_bill_amount", data.amount);
            intent.putExtra("Voice_bill_is_income", data.is_income);
            intent.putExtra("Voice_bill_category_id", data.category_id);
            mContext.startActivity(intent)
        }
        (mContext as Activity).finish()
    }

    /**
     * 初始化录音控制器
     */
    private fun initAudioManager() {
        //录音设置
        AudioRecordManager.getInstance(mContext)
            .setAudioSavePath(mAudioDir.absolutePath)
        AudioRecordManager.getInstance(mContext).setMaxVoiceDuration(MAX_VOICE_TIME)
        AudioRecordManager.getInstance(mContext).setAudioRecordListener(object : IAudioRecordListener {
            override fun initTipView() {
                // The popup is anchored to the root view of ivVoice.
                mRecordVoicePopWindow.showAsDropDown(mDataBinding.ivVoice.rootView)
            }

            override fun setTimeoutTipView(counter: Int) {
                mRecordVoicePopWindow.showTimeOutTipView(counter)
            }

            override fun setRecordingTipView() {
                mRecordVoicePopWindow.showRecordingTipView()
            }

            override fun setAudioShortTipView() {
                mRecordVoicePopWindow.showRecordTooShortTipView()
            }

            override fun setCancelTipView() {
                mRecordVoicePopWindow.showCancelTipView()
            }

            override fun destroyTipView() {
                mRecordVoicePopWindow.dismiss()
            }

            // Recognition is started here, so it runs alongside the recording.
            override fun onStartRecord() {
                start()
            }

            // The saved audio file is not used; the bill text comes only from the recognizer.
            override fun onFinish(audioPath: Uri, duration: Int) {}
            override fun onAudioDBChanged(db: Int) {
                mRecordVoicePopWindow.updateCurrentVolume(db)
            }
        })
    }


}
