package com.tool.jizhang.mine.event

/**
 * 删除成员事件
 */
class DeleteMembersEvent
