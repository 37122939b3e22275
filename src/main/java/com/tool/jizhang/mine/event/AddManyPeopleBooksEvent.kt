package com.tool.jizhang.mine.event

/**
 * 添加多人账本事件
 */
class AddManyPeopleBooksEvent
