/*
 * Checks the statistics screens (StatisticalFragment inside FragmentHostActivity,
 * StatisticalCategoryActivity and EditBillActivity) and the STATISTICAL_API bill query against
 * bills seeded in the test server's store. The chart tests seed bills around today, open a screen
 * and switch between week, month and year. They read the line chart's first data set through
 * points, which waits for the expected point count and a nonzero value. The period-list test sets
 * CREATE_TIME, the account start that the year list runs from. The bill-screen test deletes
 * through a confirm popup and edits through an activity result, then reads the store. The last
 * test places bills across a year end to show how week, month, year and kind select the signed-in
 * user's bills.
 */
package com.tool.jizhang

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tool.jizhang.statistical.adapter.StatisticalWeekAdapter
import com.tool.jizhang.statistical.ui.EditBillActivity
import com.tool.jizhang.statistical.ui.StatisticalCategoryActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.retrofit.RetrofitApi
import device.FragmentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StatisticalScreensTest : LedgerTest() {

    /**
     * Turns a Calendar's time into the yyyy-MM-dd text that seedBill takes, in the default time
     * zone.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Builds a new Calendar on each call, with Monday as the first day so DAY_OF_WEEK and
     * WEEK_OF_YEAR follow Monday-first weeks.
     */
    private fun today(): Calendar = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY }

    /** The chart's values in order, once it has [size] points. */
    private fun points(chart: LineChart, size: Int): List<Float> {
        // The first wait alone could pass on a chart of zeros drawn before the bills arrive, so
        // the second waits for a nonzero value. A period with no matching bills therefore never
        // satisfies it.
        settle { chart.data.getDataSetByIndex(0).entryCount == size }
        settle { chart.data.getDataSetByIndex(0).values.any { it.y != 0f } }
        return chart.data.getDataSetByIndex(0).values.map { it.y }
    }

    @Test
    fun theStatisticsFragmentChartsThePeriodsBills() {
        val user = signIn()
        SharedPreferencesTool.putSharedPreferences("CREATE_TIME", ledger.now())
        val book = ledger.GENERAL_BOOK_ID
        // Monday of the current week: with Monday as the first day, a Sunday goes back six days,
        // not forward one.
        val monday = today().apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
        seedBill(user, book, "10", date = day.format(monday.time))
        seedBill(user, book, "5.5")
        // isIncome = 2 marks income, so this 100 stays out of the default spending chart.
        seedBill(user, book, "100", isIncome = 2)
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity::class.java)
            .putExtra("fragment", ".statistical.ui.StatisticalFragment")
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        val chart = activity.findViewById<LineChart>(R.id.lineChart)
        // Today's index in a Monday-first week. Calendar's Sunday is 1, giving (1 + 5) % 7 = 6;
        // Monday is 2, giving 0.
        val weekday = (today()[Calendar.DAY_OF_WEEK] + 5) % 7

        // This week (the period list's one entry), one point a day from Monday.
        assertEquals("${today()[Calendar.WEEK_OF_YEAR]}周", activity.window.decorView.findViewById<View>(R.id.rvWeek).let {
            (it as androidx.recyclerview.widget.RecyclerView).getChildAt(0).text(R.id.tvWeekNum)
        })
        val week = points(chart, 7)
        // 10 + 5.5; the income bill is left out.
        assertEquals(15.5f, week.sum())
        // On a Monday both spending bills land on the first point (10 + 5.5 = 15.5); on any other
        // day only the Monday bill does.
        assertEquals(if (weekday == 0) 15.5f else 10f, week[0])

        (activity.findViewById<View>(R.id.tabStatistical1).withText("收入").first().parent.parent as View).performClick()
        activity.findViewById<View>(R.id.tvStatisticalYear).performClick()
        val year = points(chart, 12)
        // Calendar.MONTH counts from 0, so January's total sits at index 0.
        assertEquals(100f, year[today()[Calendar.MONTH]])
        assertEquals(100f, year.sum())
    }

    @Test
    fun theCategoryScreenChartsOnlyItsCategory() {
        val user = signIn()
        SharedPreferencesTool.putSharedPreferences("CREATE_TIME", ledger.now())
        // Category 3 holds the 8; the 50 in category 1 must stay off this screen's chart.
        seedBill(user, ledger.GENERAL_BOOK_ID, "8", categoryId = 3)
        seedBill(user, ledger.GENERAL_BOOK_ID, "50", categoryId = 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), StatisticalCategoryActivity::class.java).putExtra("CATEGORY_ID", 3)
        val activity = Robolectric.buildActivity(StatisticalCategoryActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.tvStatisticalMonth).performClick()
        // One point per day of this month, with today's bill at DAY_OF_MONTH - 1.
        val month = points(activity.findViewById(R.id.lineChart), today().getActualMaximum(Calendar.DAY_OF_MONTH))
        assertEquals(8f, month[today()[Calendar.DAY_OF_MONTH] - 1])
        assertEquals(8f, month.sum())
    }

    @Test
    fun periodListsRunFromAnEarlierYearsStartAndFollowThePeriodShown() {
        val user = signIn()
        val now = LocalDate.now()
        // An account start two years back makes the year list begin two years ago.
        SharedPreferencesTool.putSharedPreferences("CREATE_TIME", "${now.minusYears(2)} 08:00:00")
        // Half a year off today's date, so never in the week that matches today's number.
        val old = now.minusYears(2).let { it.withMonth((it.monthValue + 5) % 12 + 1) }.toString()
        seedBill(user, ledger.GENERAL_BOOK_ID, "7")
        seedBill(user, ledger.GENERAL_BOOK_ID, "3", date = old)
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity::class.java)
            .putExtra("fragment", ".statistical.ui.StatisticalFragment")
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        val chart = activity.findViewById<LineChart>(R.id.lineChart)
        val periods = activity.findViewById<RecyclerView>(R.id.rvWeek)
        fun listed() = (periods.adapter as StatisticalWeekAdapter).dataList
        // Waits for a twelve-point chart whose values add up to sum. The totals compared (7, 3, 8)
        // are whole numbers, so the exact double comparison holds.
        fun shows(sum: Float) = settle { chart.data?.getDataSetByIndex(0)?.values?.let { it.size == 12 && it.sumOf { e -> e.y.toDouble() } == sum.toDouble() } == true }

        // This year's weeks from the first; the years from the account's.
        assertEquals("1周", listed().first().time)
        activity.findViewById<View>(R.id.tvStatisticalYear).performClick()
        // One entry per year from the account start to now, oldest first.
        assertEquals((now.year - 2..now.year).map { "${it}年" }, listed().map { it.time })
        shows(7f)

        // The earliest year chosen, then refreshed with a bill more.
        periods.getChildAt(0).performClick()
        shows(3f)
        seedBill(user, ledger.GENERAL_BOOK_ID, "5", date = old)
        // The refresh reloads the chosen year, now 3 + 5 = 8, without resetting the selection.
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        shows(8f)

        // Months and back: the year shown is this year again, as the chart is.
        activity.findViewById<View>(R.id.tvStatisticalMonth).performClick()
        activity.findViewById<View>(R.id.tvStatisticalYear).performClick()
        // Exactly one entry is selected, this year's, even though the earliest year was picked
        // before leaving the year view.
        assertEquals("${now.year}年", listed().single { it.isSelect }.time)
        shows(7f)

        // The category screen's years too.
        val category = Robolectric.buildActivity(StatisticalCategoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), StatisticalCategoryActivity::class.java).putExtra("CATEGORY_ID", 1)).setup().get()
        val years = category.findViewById<RecyclerView>(R.id.rvWeek)
        category.findViewById<View>(R.id.tvStatisticalYear).performClick()
        years.getChildAt(0).performClick()
        category.findViewById<View>(R.id.tvStatisticalMonth).performClick()
        category.findViewById<View>(R.id.tvStatisticalYear).performClick()
        // The category screen behaves the same way: after picking the earliest year and passing
        // through months, the oldest year is still listed but unselected, and this year is
        // selected.
        assertEquals(listOf("${now.year - 2}年" to false, "${now.year}年" to true),
            (years.adapter as StatisticalWeekAdapter).dataList.let { listOf(it.first(), it.last()) }.map { it.time to it.isSelect })
    }

    /**
     * Only BILL_ID and CREATE_DATE come from the bill; the name, kind, amount 12.5, remark 午饭 and
     * category 1 are the same on every call.
     */
    private fun editScreen(bill: ledger.Bill) = Robolectric.buildActivity(EditBillActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), EditBillActivity::class.java).putExtra("NAME", "餐饮")
            .putExtra("IS_INCOME", 1).putExtra("AMOUNT", 12.5f).putExtra("CREATE_DATE", bill.create_date)
            .putExtra("REMARK", "午饭").putExtra("BILL_ID", bill.id).putExtra("CATEGORY_ID", 1)
    ).setup().get()

    @Test
    fun theBillScreenShowsItsBillAndDeletesOrEditsIt() {
        val user = signIn()
        val kept = seedBill(user, ledger.GENERAL_BOOK_ID, "12.5")
        val gone = seedBill(user, ledger.GENERAL_BOOK_ID, "3")

        val deleting = editScreen(gone)
        // The screen shows 12.5 from its extras even though this bill holds 3; the delete below
        // goes by BILL_ID.
        assertEquals("12.5", deleting.window.decorView.text(R.id.tvCategoryContent2))
        assertEquals("午饭", deleting.window.decorView.text(R.id.tvCategoryContent4))
        deleting.findViewById<View>(R.id.tvDelete).performClick()
        // Delete asks first, and the confirm button on the newest popup carries it out.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.tvDialogSure).performClick()
        settle { deleting.isFinishing }
        assertEquals(listOf(kept.id), synchronized(server.store) { server.store.billsOf(user, ledger.GENERAL_BOOK_ID).map { it.id } })

        // The bill editor gets the bill's id and hands the edited bill back (result 3001).
        val editing = editScreen(kept)
        editing.findViewById<View>(R.id.tvEdit).performClick()
        // The edit button starts the editor for a result, which receiveResult answers below.
        val editor = shadowOf(editing).nextStartedActivityForResult
        assertEquals(kept.id, editor.intent.getIntExtra("EDIT_BILL_ID", 0))
        // Result code 3001 carries the new amount, remark and category; the screen applies them
        // and finishes.
        shadowOf(editing).receiveResult(editor.intent, 3001, Intent().putExtra("AMOUNT", "20")
            .putExtra("REMARK", "晚饭").putExtra("IS_INCOME", 1).putExtra("CREATE_DATE", kept.create_date).putExtra("CATEGORY_ID", 2))
        settle { editing.isFinishing }
        // kept is read under the store lock and shows the new values, so the update changed this
        // stored bill.
        assertEquals("20 晚饭 2", synchronized(server.store) { kept.run { "${amount.toPlainString()} $remark $category_id" } })
    }

    @Test
    fun billsOfAPeriodFollowWeeksAcrossTheYearMonthsYearsAndKind() {
        val user = signIn()
        // The first two bills fall in the week that holds the new year; the other two fall in
        // earlier weeks.
        seedBill(user, ledger.GENERAL_BOOK_ID, "1", date = "2026-12-29")
        seedBill(user, ledger.GENERAL_BOOK_ID, "2", date = "2027-01-02")
        seedBill(user, ledger.GENERAL_BOOK_ID, "4", date = "2026-12-20")
        seedBill(user, ledger.GENERAL_BOOK_ID, "8", isIncome = 2, date = "2026-12-21")
        // Signing in another user makes them the current one; their 16 shares a date with this
        // user's 1.
        seedBill(signIn("13800000007"), ledger.GENERAL_BOOK_ID, "16", date = "2026-12-29")
        fun amounts(year: String, month: String, week: String, isIncome: Int) =
            RetrofitApi.STATISTICAL_API.getBill(year, month, week, isIncome).blockingGet().data!!.bill_list.map { it.amount }

        // Week 1 of 2027 runs from Monday 2026-12-28; each user sees their own bills.
        assertEquals(listOf("16"), amounts("2027", "", "1", 0))
        signInAs(user)
        // Newest first: the later bill comes before the 1.
        assertEquals(listOf("2", "1"), amounts("2027", "", "1", 0))
        // Kind 0 lists both kinds, newest first; the next-year bill falls outside this month.
        assertEquals(listOf("1", "8", "4"), amounts("2026", "12", "", 0))
        // Kind 1 keeps spending only, kind 2 income only.
        assertEquals(listOf("1", "4"), amounts("2026", "", "", 1))
        assertEquals(listOf("8"), amounts("2026", "", "", 2))
    }
}
