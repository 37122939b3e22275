/*
 * Checks the home screen's list, totals, month picker and book strip, and the screens for editing
 * bills and books. Each test puts users, groups, books and bills straight into the server's store
 * under its lock, opens activities through Robolectric, and waits for the list rows, the total
 * labels or the store to reach the expected state. Every activity started through open is
 * destroyed in reverse order after the test. home() replaces the four static fragment instances
 * before it starts MainActivity.
 */
package com.tool.jizhang

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tool.jizhang.detail.ui.AddBookActivity
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.many_record.ui.ManyPeopleRecordFragment
import com.tool.jizhang.mine.ui.BooksManagementActivity
import com.tool.jizhang.mine.ui.MineFragment
import com.tool.jizhang.welfare.ui.WelfareStatisticalFragment
import ledger.Bill
import ledger.Book
import ledger.Group
import ledger.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * Fixes the screen at 360dp wide and 780dp tall for every test in the class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class HomeListTest : LedgerTest() {

    /**
     * Holds each controller started through open, in start order, so that closeScreens can reach
     * them.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /** Starts an activity; it is destroyed after the test, so its screens stop hearing the app's events. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /**
     * Destroys in reverse start order, so a screen opened on top of another goes before the one
     * beneath it.
     */
    @After
    fun closeScreens() = opened.reversed().forEach { it.destroy() }

    /**
     * Read once when the instance is built, and JUnit builds a new instance for each test, so each
     * test's dates come from its own start.
     */
    private val today: Calendar = Calendar.getInstance()
    /**
     * Calendar.MONTH counts from 0, hence the +1; day 5 in month index 2 gives a string ending in
     * "-03-05".
     */
    private fun date(c: Calendar, day: Int) = "%d-%02d-%02d".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day)

    /** A user signed in with a group of their own (the 多人 tab wants one) and [bills] on the server. */
    private fun userWith(vararg bills: Triple<String, Int, String>): User {
        val user = signIn()
        // nextId, the new group and the bill count used to pick days all change while the one lock
        // is held, the same lock the tests take whenever they read the store.
        synchronized(server.store) {
            val store = server.store
            val gid = store.nextId()
            // The token is "t" followed by the user id, and the user is both the admin and the
            // only member.
            store.groups[gid] = Group(gid, "家", user.id, "t${user.id}").apply { members += user.id }
            // Each bill goes into book 1 on day 1 + (bills already stored % 9). The store is
            // shared by every test in the run, so with 13 bills already stored the next one lands
            // on day 5; the day always falls from 1 to 9 of the current month.
            for ((name, isIncome, amount) in bills) addBill(user, 1, name, isIncome, amount, date(today, 1 + store.bills.size % 9))
        }
        return user
    }

    private fun addBill(user: User, book: Int, name: String, isIncome: Int, amount: String, day: String) = synchronized(server.store) {
        val bill = Bill(server.store.nextId(), book, user.id).apply {
            this.name = name; is_income = isIncome; this.amount = amount.toBigDecimal(); create_date = day
            category_id = if (isIncome == 1) 1 else 11
        }
        server.store.bills[bill.id] = bill
    }

    /** The main screen on the 个人 tab, as a fresh start of the app makes it. */
    private fun home(): MainActivity {
        // The static fields keep their values from one test to the next while the class stays
        // loaded. New instances here keep an earlier test's fragments out of this MainActivity.
        DetailFragment.sDetailFragment = DetailFragment()
        ManyPeopleRecordFragment.sManyPeopleRecordFragment = ManyPeopleRecordFragment()
        MineFragment.sMineFragment = MineFragment()
        WelfareStatisticalFragment.sWelfareStatisticalFragment = WelfareStatisticalFragment()
        return open(MainActivity::class.java)
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Throws if the list has no adapter yet.
     */
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.rvRecentRecord).adapter!!.itemCount

    @Test
    fun homeListShowsTheMonthsTotalsPagesAndSwitches() {
        // Twelve bills of 1 to 12 with isIncome 1 add up to the 78.00 pay total, and the one bill
        // of 100.5 with isIncome 2 gives the 100.50 income total.
        val user = userWith(*Array(12) { Triple("餐饮", 1, "${it + 1}") }, Triple("工资", 2, "100.5"))
        // Clones today so that today stays as it is; subtracting a month in January rolls the year
        // back.
        val lastMonth = (today.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        addBill(user, 1, "交通", 1, "7", date(lastMonth, 3))
        // Group id 0 makes 旅行 a personal book of the user's.
        val trip = synchronized(server.store) { Book(server.store.nextId(), user.id, 0, "旅行", "").also { server.store.books[it.id] = it } }
        // This 50 stays out of the first totals, which cover only this month's bills in book 1.
        addBill(user, trip.id, "住房", 1, "50", date(today, 2))

        val home = home()
        // The first page holds 10 of the 13 bills in book 1 this month; the remaining 3 come in
        // with the next page.
        await { home.rows() == 10 }
        // Surplus is income minus pay: 100.50 - 78.00 = 22.50.
        assertEquals(listOf("100.50", "78.00", "22.50"), listOf(home.text(R.id.tvIncomeNum), home.text(R.id.tvPayNum), home.text(R.id.tvSurplusNum)))
        home.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        await { home.rows() == 13 }

        // The month picker: last month holds one bill.
        home.showTimePickerView(0)
        // Only the year and month are meant; the day is set to 1.
        home.findViewById<DatePicker>(R.id.timepicker).updateDate(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 1)
        home.findViewById<View>(R.id.btnDateSure).performClick()
        // Last month holds just the bill of 7 in book 1.
        await { home.rows() == 1 && home.text(R.id.tvPayNum) == "7.00" }

        // The book strip: 旅行 this month.
        home.showTimePickerView(0)
        home.findViewById<DatePicker>(R.id.timepicker).updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1)
        home.findViewById<View>(R.id.btnDateSure).performClick()
        // Going back to this month shows the first page of 10 again, not the 13 rows loaded
        // before.
        await { home.rows() == 10 }
        val strip = home.findViewById<RecyclerView>(R.id.rvBooks)
        await { strip.withText("旅行").isNotEmpty() }
        (strip.withText("旅行").single().parent as View).findViewById<View>(R.id.ivBook).performClick()
        // Only the 住房 bill of 50 is in 旅行 this month.
        await { home.rows() == 1 && home.text(R.id.tvPayNum) == "50.00" }
        await { home.window.decorView.withText("住房").isNotEmpty() }
    }

    @Test
    fun deletingAGroupsBookLeavesTheHomeBooks() {
        val user = userWith()
        // userWith made exactly one group with this user as admin; single fails otherwise.
        val group = server.store.groups.values.single { it.admin_id == user.id }
        synchronized(server.store) { Book(server.store.nextId(), user.id, group.id, "会费", "").also { server.store.books[it.id] = it } }
        val strip = home().findViewById<RecyclerView>(R.id.rvBooks)
        await { (strip.adapter?.itemCount ?: 0) > 0 }
        // The number of books in the home strip before the group's book is deleted.
        val books = strip.adapter!!.itemCount
        val screen = open(BooksManagementActivity::class.java, Intent().putExtra("IS_MANY_PEOPLE", true).putExtra("GROUP_ID", group.id))
        await { screen.window.decorView.withText("会费").isNotEmpty() }
        (screen.window.decorView.withText("会费").single().parent as View).findViewById<View>(R.id.ivBook).performClick()
        await { screen.findViewById<View>(R.id.tvDelete) != null }
        screen.findViewById<View>(R.id.tvDelete).performClick()
        screen.tap("确定", inPopup = true)
        // Waits until the server no longer has the book and the delete control is gone from the
        // screen.
        await { server.store.books.values.none { it.name == "会费" } && screen.findViewById<View>(R.id.tvDelete) == null }
        // Deleting the group's book leaves the home strip's count as it was.
        assertEquals(books, strip.adapter!!.itemCount)
    }

    @Test
    fun aBillIsEditedAndDeletedFromTheHomeList() {
        val user = userWith(Triple("餐饮", 1, "12"), Triple("工资", 2, "300"))
        val home = home()
        await { home.rows() == 2 }
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // Waits for the row's text in the list, taps it, then waits for the latest popup to offer
        // the action and taps that.
        fun choose(row: String, action: String) {
            await { home.findViewById<View>(R.id.rvRecentRecord).withText(row).isNotEmpty() }
            home.findViewById<View>(R.id.rvRecentRecord).tapText(row)
            await { app.latestPopupWindow?.contentView?.withText(action)?.isNotEmpty() == true }
            app.latestPopupWindow!!.contentView.tapText(action)
        }
        choose("餐饮", "修改")
        val edit = nextStarted()!!
        assertTrue(edit.getBooleanExtra("IS_EDIT", false))
        // Robolectric records started intents rather than launching them, so the recorder is
        // opened here with the recorded intent.
        val recorder = open(RecordingActivity::class.java, edit)
        await { recorder.window.decorView.withText("餐饮").isNotEmpty() }
        // Two clears, then 2, 0 and finish; the checks below expect the bill's amount to end up as
        // 20.
        for (id in listOf(R.id.linClear, R.id.linClear, R.id.tvTwo, R.id.tvZero, R.id.tvFinish)) recorder.findViewById<View>(id).performClick()
        // The home totals change without the home screen being reopened.
        await { home.text(R.id.tvPayNum) == "20.00" }
        val bills = synchronized(server.store) { server.store.bills.values.filter { it.user_id == user.id } }
        assertEquals(listOf("20", "300"), bills.map { it.amount.toPlainString() })

        choose("工资", "删除")
        // With 工资 deleted, one row is left and income falls to 0.00.
        await { home.rows() == 1 && home.text(R.id.tvIncomeNum) == "0.00" }
        assertEquals(listOf("餐饮"), synchronized(server.store) { server.store.bills.values.filter { it.user_id == user.id }.map { it.name } })
    }

    @Test
    fun booksAreMadePersonalOrForAGroupTheUserIsIn() {
        val user = userWith()
        // userWith put the user into exactly one group.
        val group = synchronized(server.store) { server.store.groupsOf(user).single() }
        fun add(name: String, vararg extras: Pair<String, Any>): AddBookActivity {
            val intent = Intent(RuntimeEnvironment.getApplication(), AddBookActivity::class.java)
            // Any value that is not an Int is cast to Boolean, so a String extra would throw
            // ClassCastException.
            for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as Boolean)
            val activity = open(AddBookActivity::class.java, intent)
            // Waits until the cover list has its adapter before entering the name and tapping
            // finish.
            await { activity.findViewById<RecyclerView>(R.id.rvBookCover).adapter != null }
            activity.findViewById<TextView>(R.id.etBookName).text = name
            activity.findViewById<View>(R.id.tvFinish).performClick()
            return activity
        }
        fun books() = synchronized(server.store) { server.store.books.values.filter { it.owner_id == user.id }.map { it.name to it.group_id } }

        val personal = add("旅行")
        // The screen finishing shows that the save went through.
        await { personal.isFinishing }
        val shared = add("家用", "IS_MANY_PEOPLE" to true, "GROUP_ID" to group.id)
        await { shared.isFinishing }
        // The personal book has group id 0, and the shared book carries the group's id.
        assertEquals(listOf("旅行" to 0, "家用" to group.id), books())
        assertTrue(books().all { (name, _) -> synchronized(server.store) { server.store.books.values.single { it.name == name }.cover.endsWith(".png") } })

        // The empty-name toast is checked at once, with no wait.
        add("")
        assertEquals("请输入账本名称", ShadowToast.getTextOfLatestToast())
        // No group with id 424242 exists, so the save is refused with the group-not-found toast.
        add("别人的", "IS_MANY_PEOPLE" to true, "GROUP_ID" to 424242)
        await { ShadowToast.getTextOfLatestToast() == "群组不存在" }
        // Neither refused attempt added a book.
        assertEquals(2, books().size)
    }
}
