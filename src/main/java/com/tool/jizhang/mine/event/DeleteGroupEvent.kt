package com.tool.jizhang.mine.event

/**
 * 删除群事件
 */
class DeleteGroupEvent
