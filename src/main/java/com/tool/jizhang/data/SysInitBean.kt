package com.tool.jizhang.data

/**
 * 初始化数据
 */
class SysInitBean
