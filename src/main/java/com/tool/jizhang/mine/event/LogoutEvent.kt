package com.tool.jizhang.mine.event

/**
 * 退出登录事件
 */
class LogoutEvent
