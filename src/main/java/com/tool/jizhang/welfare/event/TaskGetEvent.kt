package com.tool.jizhang.welfare.event

/**
 * 任务领取事件
 * num:个数
 */
class TaskGetEvent(var num: Int)
