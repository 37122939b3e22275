/*
 * Gives each helper a second calling form: string receivers forward to plain functions, and plain
 * functions forward to View and TextView extensions.
 */
package com.tool.jizhang.utils

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * 扩展函数形式，调用 CommonExt.kt 中的同名函数
 */
fun String.keepTwoDecimals(): String = keepTwoDecimals(this)

fun String.zeroStr(): String = zeroStr(this)

/**
 * 普通函数形式，调用 CommonExt.kt 中的同名扩展函数
 */
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun setContentColor(textView: TextView, @ColorRes color: Int) = textView.setContentColor(color)
