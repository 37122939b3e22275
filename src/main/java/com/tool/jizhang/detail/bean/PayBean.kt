/*
 * Data class that pairs a name and id with a mutable selection flag, and its equality compares all
 * three.
 */
package com.tool.jizhang.detail.bean

data class PayBean(var name: String, var isSelect: Boolean, var id: Int)
