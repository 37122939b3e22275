/*
 * Tests the main screen's statistics page, WelfareStatisticalFragment, opened at page 2 after a
 * new instance is put in the fragment's static field. The first test seeds spending and income in
 * the general book and checks month totals and ranking, the year unit, opening a category's bills
 * and switching to a group's empty book. It then checks that the page falls back to the general
 * book when that book is removed and DeleteBooksEvent is posted. The second test selects the last
 * day of a longer month, then February's last day, and checks that only one selection remains.
 * close runs closeOpened after each test.
 */
package com.tool.jizhang

import android.view.View
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.detail.adapter.StatisticalAdapter
import com.tool.jizhang.detail.ui.CategoryDetailActivity
import com.tool.jizhang.mine.event.DeleteBooksEvent
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.welfare.ui.WelfareStatisticalFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WelfareStatisticalTest : LedgerTest() {

    @After
    fun close() = closeOpened()

    @Test
    fun theStatisticsTabSumsTheBookByPeriodAndRanksCategories() {
        val user = signIn()
        // The group gives the book popup a second book to pick below.
        val group = synchronized(server.store) { ledger.newGroup(server, user, "家庭") }
        seedBill(user, ledger.GENERAL_BOOK_ID, "25", categoryId = 1)
        seedBill(user, ledger.GENERAL_BOOK_ID, "7", categoryId = 3)
        seedBill(user, ledger.GENERAL_BOOK_ID, "100", isIncome = 2, categoryId = 11)
        SharedPreferencesTool.putSharedPreferences("APP_CONFIGURATION", 0)
        WelfareStatisticalFragment.sWelfareStatisticalFragment = WelfareStatisticalFragment()
        mainOnPage(2)
        val page = WelfareStatisticalFragment.sWelfareStatisticalFragment.requireView()
        val ranking = page.findViewById<RecyclerView>(R.id.rvCategoryRecord)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val month = Calendar.getInstance()[Calendar.MONTH] + 1

        // This month: the sums, a calendar cell per day after the weekday row, 支出 ranked.
        settle { page.text(R.id.tvPayNum) == "32.00" && ranking.adapter!!.itemCount == 2 }
        assertEquals("100.00", page.text(R.id.tvIncomeNum))
        // The surplus is 100 - 32 = 68.
        assertEquals("68.00", page.text(R.id.tvSurplusNum))
        assertEquals("${month}月支出", page.text(R.id.tvPayDateUnit))
        settle { ranking.childCount == 2 }
        // 餐饮 (category 1, 25) outranks category 3's 7.
        assertEquals("餐饮", ranking.getChildAt(0).text(R.id.tvCategoryName))

        // The year, chosen in the unit popup.
        page.findViewById<View>(R.id.linCalendar).performClick()
        app.latestPopupWindow!!.contentView.findViewById<View>(R.id.tvDateYear).performClick()
        settle { page.text(R.id.tvCalendarDate) == "${Calendar.getInstance()[Calendar.YEAR]}年" }
        // The year grid holds one cell per month.
        assertEquals(12, page.findViewById<RecyclerView>(R.id.rvCalendar).adapter!!.itemCount)

        // A category opens its bills for the period.
        while (nextStarted() != null) continue
        ranking.getChildAt(0).performClick()
        val detail = nextStarted()!!
        assertEquals(CategoryDetailActivity::class.java.name, detail.component!!.className)
        // The top row is category 1, 餐饮.
        assertEquals(1, detail.getIntExtra("DETAIL_CATEGORY_ID", 0))

        // The group's book, chosen in the book popup: nothing recorded there.
        page.findViewById<View>(R.id.tvBooks).performClick()
        val books = app.latestPopupWindow!!.contentView.findViewById<RecyclerView>(R.id.rvBooksName)
        settle { books.childCount == 2 }
        // The second row is the group's book. Its label reads 默认账本, and with nothing recorded
        // there, spending shows 0.00.
        books.getChildAt(1).performClick()
        settle { page.text(R.id.tvBooks) == "默认账本" && page.text(R.id.tvPayNum) == "0.00" }

        // That book deleted: book 1 and its figures again.
        val book = synchronized(server.store) { server.store.books.values.single { it.group_id == group.id }.also { server.store.books.remove(it.id) } }
        EventBus.getDefault().post(DeleteBooksEvent(book.id))
        // The page goes back to the general book and its 32.00.
        settle { page.text(R.id.tvPayNum) == "32.00" }
    }

    @Test
    fun aCellChosenInALongMonthThenAShorterMonthsCell() {
        signIn()
        SharedPreferencesTool.putSharedPreferences("APP_CONFIGURATION", 0)
        WelfareStatisticalFragment.sWelfareStatisticalFragment = WelfareStatisticalFragment()
        val activity = mainOnPage(2)
        val page = WelfareStatisticalFragment.sWelfareStatisticalFragment.requireView()
        val grid = page.findViewById<RecyclerView>(R.id.rvCalendar)
        // The weekday row, the blanks before the 1st, then the days.
        fun cells(d: LocalDate) = 6 + d.withDayOfMonth(1).dayOfWeek.value + d.lengthOfMonth()
        fun month(d: LocalDate) {
            page.findViewById<View>(R.id.tvCalendarDate).performClick()
            activity.findViewById<DatePicker>(R.id.timepicker).updateDate(d.year, d.monthValue - 1, 1)
            activity.findViewById<View>(R.id.btnDateSure).performClick()
            // Waits for both the adapter count and the laid-out children, so the last child is the
            // month's last day.
            settle { grid.adapter!!.itemCount == cells(d) && grid.childCount == cells(d) }
        }
        // Day 32 of any year is February 1st.
        val february = LocalDate.now().withDayOfYear(32)
        // The first month of this year whose grid has more cells than February's, so its last cell
        // sits past February's last position.
        month((0L..11L).map { february.withMonth(1).plusMonths(it) }.first { cells(it) > cells(february) })
        grid.getChildAt(grid.childCount - 1).performClick()
        month(february)
        grid.getChildAt(grid.childCount - 1).performClick()
        // Only February's last day is selected; the longer month's pick left no second selection.
        assertEquals(listOf(february.withDayOfMonth(february.lengthOfMonth()).toString()),
            (grid.adapter as StatisticalAdapter).dataList.filter { it.isSelect }.map { it.create_date })
    }
}
