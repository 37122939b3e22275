/*
 * Tests the group tab of MainActivity (page 1) and group creation against the test server.
 * seedBill and groupBook put data straight into server.store under its lock. mainOnPage replaces
 * the static tab fragments before each MainActivity, so no screen reuses another test's fragments,
 * and it records its controller in opened. closeOpened, run after each test, then takes every
 * recorded controller through pause, stop and destroy. Events are posted on the default EventBus
 * to make the page reload a month or the group list.
 */
package com.tool.jizhang

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tool.jizhang.detail.event.DateSelectionEvent
import com.tool.jizhang.detail.event.JoinGroupEvent
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.many_record.ui.CreateGroupActivity
import com.tool.jizhang.many_record.ui.ManyPeopleRecordFragment
import com.tool.jizhang.mine.ui.BooksManagementActivity
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.mine.ui.MineFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** A bill the user recorded in the book, as the server keeps it. */
fun seedBill(user: ledger.User, bookId: Int, amount: String, isIncome: Int = 1, date: String = ledger.now().take(10), categoryId: Int = 1): ledger.Bill =
    synchronized(LedgerTest.server.store) {
        // Bills default to is_income 1, which the tab counts as pay, and their date defaults to
        // the first ten characters of ledger.now(). An is_income of 2 is counted as income, as the
        // first test shows.
        ledger.Bill(LedgerTest.server.store.nextId(), bookId, user.id).also {
            it.amount = BigDecimal(amount); it.is_income = isIncome; it.create_date = date
            it.category_id = categoryId; it.name = "餐饮"
            LedgerTest.server.store.bills[it.id] = it
        }
    }

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The main screens [mainOnPage] opened, to be closed after the test (their models listen app-wide). */
val opened = ArrayList<ActivityController<MainActivity>>()

fun closeOpened() {
    opened.forEach { it.pause().stop().destroy() }
    opened.clear()
}

/** MainActivity on a fresh set of the tab fragments (the app keeps them in statics), showing [page]. */
fun mainOnPage(page: Int): MainActivity {
    // New instances replace the statics each time, so MainActivity never gets a fragment left from
    // an earlier activity.
    DetailFragment.sDetailFragment = DetailFragment()
    ManyPeopleRecordFragment.sManyPeopleRecordFragment = ManyPeopleRecordFragment()
    MineFragment.sMineFragment = MineFragment()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get().also {
        it.findViewById<ViewPager>(R.id.mainViewPager).currentItem = page
    }
}

@RunWith(RobolectricTestRunner::class)
class GroupBooksTest : LedgerTest() {

    @After
    fun close() = closeOpened()

    /** The book of a new group of the user's, made as the server makes one. */
    private fun groupBook(user: ledger.User, name: String = "家庭") =
        synchronized(server.store) { server.store.groupBooks(ledger.newGroup(server, user, name))[0] }

    @Test
    fun groupTabShowsTheGroupsBooksAndBillsByPage() {
        val user = signIn()
        val book = groupBook(user)
        // Eleven paid bills of 2 give a pay total of 22.00, one income of 30.5 gives 30.50, and
        // the surplus is 30.50 − 22.00 = 8.50.
        repeat(11) { seedBill(user, book.id, "2") }
        seedBill(user, book.id, "30.5", isIncome = 2)
        mainOnPage(1)
        val page = ManyPeopleRecordFragment.sManyPeopleRecordFragment.requireView()
        val bills = page.findViewById<RecyclerView>(R.id.rvRecentRecord)

        // Only 10 of the 12 bills are in the list at first, while the totals already cover all 12.
        settle { bills.adapter!!.itemCount == 10 }
        assertEquals("22.00", page.text(R.id.tvPayNum))
        assertEquals("30.50", page.text(R.id.tvIncomeNum))
        assertEquals("8.50", page.text(R.id.tvSurplusNum))
        // The user's group and the "+" tile; the group's book and, for its admin, "添加".
        assertEquals(2, page.findViewById<RecyclerView>(R.id.rvGroup).adapter!!.itemCount)
        assertEquals(2, page.findViewById<RecyclerView>(R.id.rvGroupBook).adapter!!.itemCount)

        // autoLoadMore asks the refresh layout for the next page, which brings the list to all 12
        // bills.
        page.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore(0, 1, 1f, false)
        settle { bills.adapter!!.itemCount == 12 }
    }

    @Test
    fun aMemberSeesNoAddBookAndAnotherMonthOrADeleteReloadsTheBills() {
        val admin = signIn("13800000001")
        val book = groupBook(admin)
        val member = signIn("13800000002")
        // member was signed in last, so the screen is theirs. They are added to the admin's group
        // directly in the store, and next they get a group 我的 of their own.
        synchronized(server.store) { server.store.groupsOf(admin)[0].members += member.id }
        groupBook(member, "我的")
        seedBill(admin, book.id, "5")
        seedBill(member, book.id, "7", date = "2024-03-15")
        mainOnPage(1)
        val page = ManyPeopleRecordFragment.sManyPeopleRecordFragment.requireView()
        val books = page.findViewById<RecyclerView>(R.id.rvGroupBook)
        val bills = page.findViewById<RecyclerView>(R.id.rvRecentRecord)

        // The admin's group comes first: its book, and no "添加" for a member.
        settle { page.text(R.id.tvPayNum) == "5.00" }
        // The group shows one book and no 添加 for a member. The pay total of 5.00 is the admin's
        // bill alone, since the member's 7 is dated 2024-03-15.
        assertEquals(1, books.adapter!!.itemCount)

        // Selecting 2024 and month 3 reloads the bills of March 2024, so the pay total becomes the
        // member's 7.00 and the calendar reads 2024年3月.
        EventBus.getDefault().post(DateSelectionEvent("2024", "3", "", 1))
        settle { page.text(R.id.tvPayNum) == "7.00" }
        assertEquals("2024年3月", page.text(R.id.tvCalendarContent))

        settle { bills.childCount == 1 }
        // Clicking the one March bill opens a popup whose rvBooksName list has two entries.
        // Picking the second entry empties the March list, and the admin's book keeps only the 5.
        bills.getChildAt(0).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val choices = popup.contentView.findViewById<RecyclerView>(R.id.rvBooksName)
        settle { choices.childCount == 2 }
        choices.getChildAt(1).performClick()
        settle { page.findViewById<View>(R.id.clNoData).visibility == View.VISIBLE }
        assertEquals(listOf("5"), synchronized(server.store) { server.store.billsOf(admin, book.id).map { it.amount.toPlainString() } })

        // The member's own group, where they are the admin.
        page.findViewById<RecyclerView>(R.id.rvGroup).getChildAt(1).performClick()
        // This is read right after the click: the member's own group shows its book and, as they
        // are its admin, 添加.
        assertEquals(2, books.adapter!!.itemCount)
    }

    @Test
    fun aMemberOfAGroupWithoutBooksSeesNoBook() {
        val member = signIn()
        synchronized(server.store) {
            val admin = server.store.newUser()
            // The group is made by hand instead of through newGroup, so it has no book.
            ledger.Group(server.store.nextId(), "家庭", admin.id, "t家庭").also {
                it.members += listOf(admin.id, member.id)
                server.store.groups[it.id] = it
            }
        }
        mainOnPage(1)
        val page = ManyPeopleRecordFragment.sManyPeopleRecordFragment.requireView()
        settle { page.findViewById<RecyclerView>(R.id.rvGroup).adapter!!.itemCount == 2 }
        assertEquals(0, page.findViewById<RecyclerView>(R.id.rvGroupBook).adapter!!.itemCount)
    }

    @Test
    fun aGroupGrownToFiveShowsItsFirstMemberAsCover() {
        val user = signIn()
        val group = synchronized(server.store) { ledger.newGroup(server, user, "家庭").also { it.members += server.store.newUser().id } }
        mainOnPage(1)
        val groups = ManyPeopleRecordFragment.sManyPeopleRecordFragment.requireView().findViewById<RecyclerView>(R.id.rvGroup)
        // Counts the portraits in the first group tile, and yields null until that tile is laid
        // out.
        fun members() = groups.getChildAt(0)?.findViewById<RecyclerView>(R.id.rvHeadPortrait)?.adapter?.itemCount
        settle { members() == 2 }
        // Three more members make five in all, and the portrait list is then expected to hold four
        // with cvHeadPortrait shown.
        synchronized(server.store) { repeat(3) { group.members += server.store.newUser().id } }
        // The event is posted so that the page loads the groups again and picks up the new
        // members.
        EventBus.getDefault().post(JoinGroupEvent())
        settle { members() == 4 }
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById<View>(R.id.cvHeadPortrait).visibility)
    }

    @Test
    fun withoutAGroupTheAddTileCreatesOneThatNeedsAName() {
        val user = signIn()
        mainOnPage(1)
        val groups = ManyPeopleRecordFragment.sManyPeopleRecordFragment.requireView().findViewById<RecyclerView>(R.id.rvGroup)
        settle { groups.childCount == 1 }
        // A bill edited elsewhere: no group book to reload, so nothing to refuse.
        EventBus.getDefault().post(EditBillEvent())
        // The intents started so far are drained, so the next nextStarted returns the one the tile
        // click starts.
        while (nextStarted() != null) continue
        groups.getChildAt(0).performClick()
        val activity = Robolectric.buildActivity(CreateGroupActivity::class.java, nextStarted()).setup().get()
        val name = activity.findViewById<EditText>(R.id.etGroupName)
        val create = activity.findViewById<View>(R.id.tvGroupCreate)

        create.performClick()
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast())
        // The blank-name toast repeats the same text, so only a rise in the toast count shows that
        // it was shown again.
        val toasts = ShadowToast.shownToastCount()
        name.setText("   ")
        create.performClick()
        settle { ShadowToast.shownToastCount() > toasts }
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())

        name.setText("家庭")
        create.performClick()
        settle { activity.isFinishing }
        val group = synchronized(server.store) { server.store.groupsOf(user).single { it.name == "家庭" } }
        assertEquals(listOf(user.id), group.members)
        val next = nextStarted()!!
        // Creating the group finishes the activity and opens BooksManagementActivity on the new
        // group, with the same extras that groupScreen in BooksManagementTest passes.
        assertEquals(BooksManagementActivity::class.java.name, next.component!!.className)
        assertEquals(group.id, next.getIntExtra("GROUP_ID", 0))
        assertTrue(next.getBooleanExtra("IS_MANY_PEOPLE", false))
        // The EditBillEvent posted earlier, with no group book to reload, is expected not to have
        // led to the 账本不存在 toast.
        assertFalse(ShadowToast.showedToast("账本不存在"))
    }
}
