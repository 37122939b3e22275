/*
 * Carries a year, month and day as strings and does not check them.
 */
package com.tool.jizhang.detail.event

class CalendarRecordingEvent(var year: String, var month: String, var day: String)
