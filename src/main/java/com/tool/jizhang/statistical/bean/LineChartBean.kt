package com.tool.jizhang.statistical.bean

import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.utils.getMonthLastDay
import java.util.Calendar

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
    var xAxisValue = ""
}

/**
 * 折线图数据: one point per day of the week (unit 0, Monday first), day of the month (1) or month of
 * the year (2), each the sum of the bills on it.
 */
fun lineChartBeans(bills: List<GetBillResponse.GetBillDataDTO.BillListDTO>, unit: Int, year: Int, month: Int): MutableList<LineChartBean> {
    val size = when (unit) { 0 -> 7; 1 -> getMonthLastDay(year, month); else -> 12 }
    val list = MutableList(size) { i ->
        LineChartBean().apply {
            xValue = i.toFloat()
            xAxisValue = when (unit) { 0 -> "周" + "一二三四五六日"[i]; 1 -> "${i + 1}日"; else -> "${i + 1}月" }
        }
    }
    for (bill in bills) {
        val date = bill.create_date.take(10).split("-").map { it.toInt() }
        val calendar = Calendar.getInstance().apply { clear(); set(date[0], date[1] - 1, date[2]) }
        val index = when (unit) { 0 -> (calendar[Calendar.DAY_OF_WEEK] + 5) % 7; 1 -> date[2] - 1; else -> date[1] - 1 }
        list[index].yValue += bill.amount.toFloat()
    }
    return list
}
