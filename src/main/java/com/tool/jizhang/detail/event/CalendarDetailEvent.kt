/*
 * Carries a year and a month, both as strings, with no validation.
 */
package com.tool.jizhang.detail.event

class CalendarDetailEvent(var year: String, var month: String)
