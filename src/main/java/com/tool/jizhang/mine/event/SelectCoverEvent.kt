package com.tool.jizhang.mine.event

/**
 * 选择封面事件
 */
class SelectCoverEvent(var cover: String)
