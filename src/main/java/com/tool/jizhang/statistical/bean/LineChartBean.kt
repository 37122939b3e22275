package com.tool.jizhang.statistical.bean

/**
 *@Description 统计的折线图,单条数据
 */

class LineChartBean {

    /**
     * x轴上的值
     */
    var xValue = 0F

    /**
     * y轴上的值
     */
    var yValue = 0F

    /**
     * x轴上需要显示的值
     */
    @get:JvmName("xAxisValue") var xAxisValue = ""
    fun getXAxisValue(): String = xAxisValue
}
