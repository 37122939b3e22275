/*
 * One selectable payment option: an integer amount and its selection flag.
 */
package com.tool.jizhang.mine.bean

class PayAmount {
    /**
     * 金额
     */
    var amount = 0
    /**
     * 是否选中
     */
    var isSelect = false
}
