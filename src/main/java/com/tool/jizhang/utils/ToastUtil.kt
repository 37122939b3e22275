package com.tool.jizhang.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.tool.jizhang.MyApp

/**
 * Toast工具
 * One Toast on the application context is reused, so a new message replaces the one showing
 * instead of queueing behind it. createToast must run on the main thread after
 * MyApp.sMyApplication is set (MyApp.onCreate does this).
 */
object ToastUtil {

    private var mToast: Toast? = null

    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * 初始化Toast
     */
    fun createToast() {
        mToast = Toast.makeText(MyApp.sMyApplication, "", Toast.LENGTH_SHORT)
    }

    /**
     * 短时间显示; a null or empty message shows nothing
     */
    fun showShort(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        // Toasts are shown from the main thread, so calls from other threads are posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post { showShort(msg) }
            return
        }
        val toast = mToast ?: Toast.makeText(MyApp.sMyApplication, "", Toast.LENGTH_SHORT)
            .also { mToast = it }
        toast.setText(msg)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
