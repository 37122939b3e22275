package com.tool.jizhang.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 软键盘显示/隐藏监听
 * Watches the visible height of the activity's decor view: a drop larger than
 * KEYBOARD_MIN_HEIGHT px counts as the keyboard showing, a rise as large as that counts as it
 * hiding. The height passed to the listener is that change in px.
 */
class SoftKeyBoardListener private constructor(activity: Activity) {

    private val rootView: View = activity.window.decorView

    //根视图可见高度, 0 表示尚未记录
    private var rootViewVisibleHeight = 0

    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val visibleHeight = rect.height()
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight
            return@OnGlobalLayoutListener
        }
        if (rootViewVisibleHeight == visibleHeight) {
            return@OnGlobalLayoutListener
        }
        if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
            onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
            rootViewVisibleHeight = visibleHeight
            return@OnGlobalLayoutListener
        }
        if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
            onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
            rootViewVisibleHeight = visibleHeight
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    private fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyBoardChangeListener) {
        onSoftKeyBoardChangeListener = listener
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)

        fun keyBoardHide(height: Int)
    }

    companion object {
        //高度变化超过此值(px)才视为软键盘弹出或收起
        private const val KEYBOARD_MIN_HEIGHT = 200

        /**
         * 设置监听; the listener stays registered for as long as the activity's window lives
         */
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener)
        }
    }
}
