/*
 * Tests StatisticalActivity's calendar, totals and category ranking, and the
 * CategoryDetailActivity it opens, against bills added with DetailKit.bill. open points
 * DetailViewModel at book 1 and waits for the calendar grid to fill; text and ranking read one
 * label or the ranking list's texts. The tests cover month totals and ranking, narrowing to a
 * tapped day, picking months with the date picker, and switching units through the popup. The grid
 * relied on is a Monday-first row of weekday headers, then blanks before the 1st, then one cell
 * per day.
 */
package com.tool.jizhang

import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.DetailKit.bill
import com.tool.jizhang.DetailKit.texts
import com.tool.jizhang.detail.adapter.StatisticalAdapter
import com.tool.jizhang.detail.mvvm.view_model.DetailViewModel
import com.tool.jizhang.detail.ui.CategoryDetailActivity
import com.tool.jizhang.detail.ui.StatisticalActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class StatisticsTest : LedgerTest() {

    /**
     * First day of the current month; bills placed around it land in or just outside the month
     * shown on open.
     */
    private val first = LocalDate.now().withDayOfMonth(1)

    private fun open(): StatisticalActivity {
        DetailViewModel.sBookID = 1 // the book the home screen shows
        val activity = Robolectric.buildActivity(StatisticalActivity::class.java).setup().get()
        settle { activity.findViewById<RecyclerView>(R.id.rvCalendar).adapter!!.itemCount > 0 }
        return activity
    }

    private fun StatisticalActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Texts of the ranking rows in order: a category name, then its amount.
     */
    private fun StatisticalActivity.ranking() = texts(findViewById(R.id.rvCategoryRecord))

    @Test
    fun monthSumsRankingDayCellAndCategoryBillsSorted() {
        val me = signIn()
        val second = first.plusDays(1).toString()
        bill(me, first.toString(), 1, "30", 1, "餐饮")
        bill(me, second, 1, "12.5", 3, "交通")
        bill(me, second, 1, "20", 1, "餐饮")
        bill(me, first.toString(), 2, "5000", 11, "工资")
        // The day before the 1st belongs to last month and the 77 to another user, so neither
        // counts.
        bill(me, first.minusDays(1).toString(), 1, "99", 1, "餐饮")
        bill(server.store.newUser(), first.toString(), 1, "77", 1, "餐饮")
        val activity = open()

        // Spending is 30 + 12.5 + 20 = 62.50, income is 5000, and the surplus is 5000 - 62.50 =
        // 4937.50.
        assertEquals(listOf("62.50", "5000.00", "4937.50"), listOf(R.id.tvPayNum, R.id.tvIncomeNum, R.id.tvSurplusNum).map { activity.text(it) })
        // 餐饮 ranks first with 30 + 20 = 50.
        assertEquals(listOf("餐饮", "50.00", "交通", "12.50"), activity.ranking())

        // 餐饮's bills, newest first, then by amount.
        activity.findViewById<RecyclerView>(R.id.rvCategoryRecord).getChildAt(0).performClick()
        // Tapping the first row starts CategoryDetailActivity, and nextStarted hands that intent
        // to a fresh build.
        val detail = Robolectric.buildActivity(CategoryDetailActivity::class.java, nextStarted()).setup().get()
        val bills = detail.findViewById<RecyclerView>(R.id.rvCategoryDetail)
        settle { bills.adapter!!.itemCount == 2 }
        // The 20 from the 2nd comes before the 30 from the 1st; the filter drops the rows' other
        // texts.
        assertEquals(listOf("20", "30"), texts(bills).filter { it == "20" || it == "30" })
        detail.findViewById<View>(R.id.tvSortingType).performClick()
        val sorts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<RecyclerView>(R.id.rvBooksName)
        texts(sorts)
        // The second sort option orders by amount, putting 30 first.
        sorts.getChildAt(1).performClick()
        assertEquals(listOf("30", "20"), texts(bills).filter { it == "20" || it == "30" })

        // A tap on the 2nd narrows the ranking to that day; the 收入 tab ranks income.
        val grid = activity.findViewById<RecyclerView>(R.id.rvCalendar)
        // Finds the day cell whose first text is 02, passing over headers and blanks.
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) }.first { texts(it).firstOrNull() == "%02d".format(2) }
        // The day has no income and spends 12.5 + 20, so its net shows as -32.50.
        assertEquals(listOf("02", "-32.50"), texts(cell))
        cell.performClick()
        // Only the 2nd's bills are ranked now, so 餐饮 drops to 20.
        settle { activity.ranking() == listOf("餐饮", "20.00", "交通", "12.50") }
        activity.findViewById<View>(R.id.tvIncomeRanking).performClick()
        settle { activity.ranking() == listOf("工资", "5000.00") }
    }

    @Test
    fun aDayOfAShorterMonthCanBePickedAfterTheLastDayOfALongerOne() {
        signIn()
        // Grid cells after the weekday headers: the blanks before the 1st, then the days.
        val months = (0L..23L).map { first.minusMonths(it) }.sortedBy { it.dayOfWeek.value + it.lengthOfMonth() }
        val activity = open()
        val grid = activity.findViewById<RecyclerView>(R.id.rvCalendar)
        fun show(month: LocalDate) {
            activity.findViewById<View>(R.id.tvCalendarDate).performClick()
            activity.findViewById<DatePicker>(R.id.timepicker).updateDate(month.year, month.monthValue - 1, 1)
            activity.findViewById<View>(R.id.btnDateSure).performClick()
            // Waits for the label, so the next tap hits the new month's grid.
            settle { activity.text(R.id.tvCalendarDate) == "%d年%02d月".format(month.year, month.monthValue) }
        }
        fun tap(day: Int) = (0 until grid.childCount).map { grid.getChildAt(it) }.first { texts(it).firstOrNull() == "%02d".format(day) }.performClick()

        show(months.last())
        // Picks the last day of the month with the most cells, a position beyond the end of the
        // month shown next.
        tap(months.last().lengthOfMonth())
        show(months.first())
        tap(1)
        // Exactly one cell is selected, the 1st of the new month.
        assertEquals(months.first().toString(), (grid.adapter as StatisticalAdapter).dataList.single { it.isSelect }.create_date)
    }

    @Test
    fun weekAndYearUnitsAndAMonthStartingOnSunday() {
        val me = signIn()
        val today = LocalDate.now()
        bill(me, today.toString(), 1, "8", 2, "购物")
        // Exactly seven days away, so never in this Monday-first week. Going back only after the
        // year's first week, and forward only within it, keeps the bill in this year.
        bill(me, today.plusDays(if (today.dayOfYear > 7) -7 else 7).toString(), 1, "100", 2, "购物")
        // January 1st, or February 1st when today is in January, so the bill is at least a month
        // away from this week yet still in this year.
        bill(me, today.withDayOfYear(1).plusMonths(if (today.monthValue == 1) 1 else 0).toString(), 2, "300", 15, "红包")
        val activity = open()
        fun unit(id: Int) {
            activity.findViewById<View>(R.id.linCalendar).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(id).performClick()
        }
        val grid = activity.findViewById<RecyclerView>(R.id.rvCalendar)

        unit(R.id.tvDateWeek)
        settle { grid.adapter!!.itemCount == 14 }
        // Only today's 8 falls in this week; the 100 and the 300 don't.
        assertEquals("8.00", activity.text(R.id.tvPayNum))
        assertEquals("0.00", activity.text(R.id.tvIncomeNum))

        unit(R.id.tvDateYear)
        settle { grid.adapter!!.itemCount == 12 }
        // The year holds all three bills: spending 8 + 100 = 108, income 300, surplus 300 - 108 =
        // 192.
        assertEquals(listOf("108.00", "300.00", "192.00"), listOf(R.id.tvPayNum, R.id.tvIncomeNum, R.id.tvSurplusNum).map { activity.text(it) })

        // Back to months, picking the latest month that starts on a Sunday: its 1st sits under 日.
        var sunday = first
        // Steps back from this month until a month's 1st falls on a Sunday.
        while (sunday.dayOfWeek != DayOfWeek.SUNDAY) sunday = sunday.minusMonths(1)
        unit(R.id.tvDateMonth)
        // The month unit's own answer lands first, so it can't replace the month picked next.
        settle { grid.adapter!!.itemCount > 14 }
        activity.findViewById<View>(R.id.tvCalendarDate).performClick()
        activity.findViewById<DatePicker>(R.id.timepicker).updateDate(sunday.year, sunday.monthValue - 1, 1)
        activity.findViewById<View>(R.id.btnDateSure).performClick()
        settle { activity.text(R.id.tvCalendarDate) == "%d年%02d月".format(sunday.year, sunday.monthValue) }
        val cells = (grid.adapter as StatisticalAdapter).dataList
        // Headers run Monday to Sunday, so index 6 is 日.
        assertEquals("日", cells[6].sevenDay)
        // Seven headers plus six blanks before a Sunday put the 1st at index 13.
        assertEquals(sunday.toString(), cells[13].create_date)
    }
}
