/*
 * Date helpers that parse strings with SimpleDateFormat and derive the seven days of a week, the
 * week number, month, year and a month's last day. Each function builds its own formatter and
 * Calendar, so they share no state beyond the day-length constant. On parse failure getWeekDayList
 * falls back to epoch 0, while the week, month and year getters keep Calendar.getInstance()'s
 * current time.
 */
package com.tool.jizhang.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * One day is 86,400,000 ms; even 6 days (518,400,000) fits in an Int before being added to a Long.
 */
private var M24HOURMS = 24 * 60 * 60 * 1000

/**
 * 获取本周在日周的7天毫秒数
 * @param date 时间字符串
 * @param formatSrt 格式化字符串
 */
fun getWeekDayList(date: String, formatSrt: String): List<Long> {

    val list = mutableListOf<Long>()

    val millis = try {
        getMillis(date, formatSrt)
    } catch (e: ParseException) {
        e.printStackTrace()
        0L
    }
    val cal = Calendar.getInstance()
    cal.timeInMillis = millis
    val weekDay = cal[Calendar.DAY_OF_WEEK]
    //距本周星期一的天数，星期日为本周最后一天
    val daysFromMonday = if (weekDay == Calendar.SUNDAY) 6 else weekDay - 2
    //获取第一天
    val firstDay = millis - daysFromMonday * M24HOURMS

    // Seven values, Monday through Sunday, each keeping the input's time of day, since only whole
    // 24-hour steps are added.
    for (i in 0..6) {
        list.add(firstDay + (i * M24HOURMS))
    }
    return list
}

/**
 * 获取毫秒值
 */
fun getMillis(time: String, formatSrt: String) = SimpleDateFormat(formatSrt).parse(time).time


/**
 * The Long is formatted as milliseconds since the epoch.
 */
fun formatDate(date: Long?, format: String): String {
    return SimpleDateFormat(format).format(date)
}

/**
 * 获取时期是第几周
 */
fun getWeekOfYear(today: String): Int {

    val format = "yyyy-MM-dd"
    val sdf = SimpleDateFormat(format)
    val calendar = Calendar.getInstance()

    try {
        val todayDate = sdf.parse(today)
        //设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        calendar.firstDayOfWeek = Calendar.MONDAY
        //设置为星期一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.time = todayDate
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return calendar[Calendar.WEEK_OF_YEAR]

}

/**
 * 获取时间是第几月
 */
fun getMonth(today: String): Int {
    val format = "yyyy-MM-dd"
    val sdf = SimpleDateFormat(format)
    val calendar = Calendar.getInstance()

    try {
        val todayDate = sdf.parse(today)
        //设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = todayDate
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // MONTH is zero-based, so a March date reads 2 and is returned as 3.
    return calendar[Calendar.MONTH] + 1
}

/**
 * 获取时间是几年
 */
fun getYear(today: String): Int {
    val format = "yyyy-MM-dd"
    val sdf = SimpleDateFormat(format)
    val calendar = Calendar.getInstance()

    try {
        val todayDate = sdf.parse(today)
        //设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = todayDate
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return calendar[Calendar.YEAR]
}

fun getMonthLastDay(year: Int, month: Int): Int {
    val calendar = Calendar.getInstance()
    calendar[Calendar.YEAR] = year // 年
    calendar[Calendar.MONTH] = month - 1 // 月份：-1
    calendar[Calendar.DATE] = 1 // 日：设置为1号
    // roll changes only the day field and wraps inside the month, so going back from day 1 lands
    // on the month's last day: 29 for February in a leap year, 30 for April.
    calendar.roll(Calendar.DATE, -1) // 日期回滚一天，既得到了当月最后一天
    return calendar[Calendar.DATE]
}
