/*
 * Checks, off the main thread, whether speech recognition can run: it looks at two permissions,
 * the offline setting and any null parameter values. Results go into two lists guarded by this
 * object's lock, and checkAsr and obtainErrorMessage both use that lock. The handler's thread is
 * expected to call obtainErrorMessage after the message arrives.
 */
package com.tool.jizhang.detail.voice

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message

import androidx.core.content.ContextCompat

/**
 * 语音识别环境自检
 * checkAsr runs the checks on a worker thread and then sends one message, what = 100 and obj =
 * this AutoCheck, to handler. obtainErrorMessage then tells what is missing for recognition.
 */
class AutoCheck(context: Context, private val handler: Handler, private val enableOffline: Boolean) {

    /**
     * Keeps the application context where one exists, so the worker thread does not hold an
     * Activity.
     */
    private val mContext: Context = context.applicationContext ?: context
    private val mErrors = mutableListOf<String>()
    private val mWarnings = mutableListOf<String>()

    /**
     * @param params 将要交给识别引擎的参数；空参数用引擎默认设置
     */
    fun checkAsr(params: Map<String, Any?>) {
        // The copy is taken on the caller's thread, so later edits to the caller's map cannot
        // affect the worker. LinkedHashMap keeps the order in which entries were given.
        val copy = LinkedHashMap(params)
        Thread {
            // Each run clears the previous results under the lock, so obtainErrorMessage never
            // sees a half-filled list.
            synchronized(this) {
                mErrors.clear()
                mWarnings.clear()
                checkPermission(Manifest.permission.RECORD_AUDIO, "录音")
                // INTERNET is granted at install when declared in the manifest, so an error here
                // means it is missing from the manifest rather than denied by the user.
                checkPermission(Manifest.permission.INTERNET, "网络")
                if (enableOffline) {
                    mWarnings.add("离线识别不可用，使用在线识别")
                }
                for ((key, value) in copy) {
                    if (value == null) mWarnings.add("参数 $key 为空，将被忽略")
                }
            }
            // The message is sent after the lock is released, so a handler that calls
            // obtainErrorMessage immediately does not wait on the worker.
            handler.sendMessage(Message.obtain(handler, 100, this))
        }.start()
    }

    private fun checkPermission(permission: String, name: String) {
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            mErrors.add("缺少${name}权限：$permission")
        }
    }

    /**
     * 自检结果说明；没有问题时说明检查通过
     */
    fun obtainErrorMessage(): String {
        synchronized(this) {
            if (mErrors.isEmpty() && mWarnings.isEmpty()) return "语音识别自检通过"
            val builder = StringBuilder()
            for (error in mErrors) builder.append("【错误】").append(error).append('\n')
            for (warning in mWarnings) builder.append("【警告】").append(warning).append('\n')
            // trimEnd drops the trailing newline. For example, one error and one warning give two
            // lines with no blank line at the end.
            return builder.toString().trimEnd()
        }
    }
}
