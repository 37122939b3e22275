package com.tool.jizhang.utils

import android.util.Log

/**
 * 日志工具
 * Log.println rejects a null message, so a null msg is written as "null".
 */
object LogTool {

    fun logD(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    fun logI(tag: String, msg: String?) {
        Log.i(tag, msg ?: "null")
    }
}
