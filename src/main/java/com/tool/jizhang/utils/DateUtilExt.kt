/*
 * Lets a date string call its week, month and year lookups directly.
 */
package com.tool.jizhang.utils

/**
 * 扩展函数形式，调用 DateUtil.kt 中的同名函数
 */
fun String.getWeekOfYear(): Int = getWeekOfYear(this)

fun String.getMonth(): Int = getMonth(this)

fun String.getYear(): Int = getYear(this)
