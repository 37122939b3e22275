package com.tool.jizhang.mine.event

/**
 * 修改个人信息
 */
class ModifyInformationEvent
