package com.tool.jizhang.data

/**
 * 数据基类
 * Common parent of the data beans; it declares no fields of its own.
 */
open class BaseBean
