package com.tool.jizhang.detail.event

/**
 * Tab position a notification asks the recording screen to open; -1 means none.
 */
class NotificationEvent(var position: Int)
