package com.tool.jizhang.statistical.bean

/**
 *@Description 数据统计时间Bean
 */

class TimeBean {

    /**
     * 时间显示名字
     */
    var time = ""

    /**
     * 是否选中
     */
    var isSelect = false
}
