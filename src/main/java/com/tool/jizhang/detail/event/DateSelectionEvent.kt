/*
 * Carries year, month and week strings plus an integer type value.
 */
package com.tool.jizhang.detail.event

class DateSelectionEvent(var year:String,var month:String,var week:String, var type:Int)
