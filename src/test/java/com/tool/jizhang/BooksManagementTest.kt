/*
 * Drives BooksManagementActivity and AddBookActivity under Robolectric against the test server,
 * whose store the tests seed directly and read back after screen actions. The file-level helpers
 * find shown views by their text, and tap keeps retrying until the text appears. Writes to
 * server.store are wrapped in synchronized(server.store), and the book, group and user helpers do
 * the same. The last test calls RetrofitApi.MINE_API directly to compare the result codes a member
 * and the admin get.
 */
package com.tool.jizhang

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.detail.api.bean.DeleteMembersRequest
import com.tool.jizhang.detail.api.bean.QuitGroupRequest
import com.tool.jizhang.detail.mvvm.view_model.DetailViewModel
import com.tool.jizhang.detail.ui.AddBookActivity
import com.tool.jizhang.mine.api.bean.DeleteBooksRequest
import com.tool.jizhang.mine.api.bean.DeleteGroupRequest
import com.tool.jizhang.mine.api.bean.ModifyBooksRequest
import com.tool.jizhang.mine.ui.BooksManagementActivity
import com.tool.jizhang.utils.retrofit.RetrofitApi
import ledger.Bill
import ledger.Book
import ledger.Group
import ledger.User
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shown views under this one, depth first. */
fun View.shown(): List<View> = if (visibility != View.VISIBLE) emptyList()
else listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shown() } } ?: emptyList())

/**
 * Only TextViews reached through shown count, so text under a hidden parent is left out even when
 * the TextView itself is visible.
 */
fun View.texts(): List<String> = shown().filterIsInstance<TextView>().map { it.text.toString() }

/** Taps the text [text] once it shows in the activity, or in the popup on top when [inPopup]. */
fun Activity.tap(text: String, inPopup: Boolean = false) {
    // This is a ten-second deadline, and the main looper is idled before each try so that posted
    // work can put the text on screen.
    val end = System.currentTimeMillis() + 10_000
    var view: View? = null
    while (view == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // With inPopup, the search runs in the content of the latest popup window the application
        // shadow recorded, not in the activity's decor view.
        val root = if (inPopup) shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView else window.decorView
        // When no view matches, the elvis branch sleeps 20 ms and yields null, so the loop tries
        // again.
        view = root.shown().firstOrNull { it is TextView && it.text.toString() == text } ?: null.also { Thread.sleep(20) }
    }
    // The matched TextView may not be clickable itself, so its parents are walked upward and the
    // first clickable one gets the click. A text never found fails with the quoted text in the
    // message.
    generateSequence(view ?: throw AssertionError("\"$text\" not shown")) { it.parent as? View }.first { it.isClickable }.performClick()
}

/**
 * Looks only in the activity's own window, so text inside a popup is not found here.
 */
fun Activity.shows(text: String) = window.decorView.texts().contains(text)

@RunWith(RobolectricTestRunner::class)
class BooksManagementTest : LedgerTest() {

    private fun book(owner: User, name: String, groupId: Int = 0) = synchronized(server.store) {
        // groupId defaults to 0, which the personal-book test relies on, and the book is stored
        // under its new id.
        Book(server.store.nextId(), owner.id, groupId, name, "").also { server.store.books[it.id] = it }
    }

    private fun group(name: String, admin: User, vararg members: User) = synchronized(server.store) {
        Group(server.store.nextId(), name, admin.id, "t$name").also {
            // The admin is added before the other members, so members starts with the admin:
            // group("读书会", admin, member) gives [admin.id, member.id], as the last test asserts.
            it.members += admin.id
            it.members += members.map { m -> m.id }
            server.store.groups[it.id] = it
        }
    }

    private fun user(name: String) = synchronized(server.store) { server.store.newUser().also { it.nickname = name } }

    /**
     * Home screens of earlier tests' apps still listen on the one EventBus: a book added here would
     * become their current book, and a later login elsewhere would fetch it as another user. Like
     * those apps, they are gone.
     */
    @Before
    fun earlierHomesStopListening() {
        val bus = EventBus.getDefault()
        // The subscriber map is reached through the private typesBySubscriber field by reflection.
        // Its keys are the registered objects, and only the DetailViewModel ones are unregistered.
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.filterIsInstance<DetailViewModel>().forEach { bus.unregister(it) }
    }

    private fun groupScreen(groupId: Int) = Robolectric.buildActivity(
        BooksManagementActivity::class.java,
        Intent().putExtra("IS_MANY_PEOPLE", true).putExtra("GROUP_ID", groupId)
    ).setup().get()

    @Test
    fun personalBookIsAddedRenamedGivenACoverThenDeletedWithItsBills() {
        val user = signIn()
        book(user, "日常")
        val screen = Robolectric.buildActivity(BooksManagementActivity::class.java).setup().get()
        settle { screen.shows("日常") }
        assertFalse(screen.shows("总账本"))
        screen.findViewById<View>(R.id.tvAddBook).performClick()
        // The intent the add button started is used to build AddBookActivity, so the new activity
        // gets the extras the screen sent.
        val add = Robolectric.buildActivity(AddBookActivity::class.java, nextStarted()).setup().get()
        settle { (add.findViewById<RecyclerView>(R.id.rvBookCover).adapter?.itemCount ?: 0) > 0 }
        add.findViewById<EditText>(R.id.etBookName).setText("旅行")
        add.findViewById<View>(R.id.tvFinish).performClick()
        settle { screen.shows("旅行") }
        val book = server.store.books.values.single { it.name == "旅行" && it.owner_id == user.id }
        // The bill is put into the new book straight through the store, so the delete at the end
        // can be checked to remove the book's bills too.
        synchronized(server.store) { Bill(server.store.nextId(), book.id, user.id).also { server.store.bills[it.id] = it } }

        // The book just added opens for editing like the others.
        screen.tap("旅行")
        settle { screen.findViewById<EditText>(R.id.etBookName)?.text.toString() == "旅行" }
        screen.findViewById<View>(R.id.tvCover).performClick()
        // More than two children are needed so that child index 2, the third cover, exists. The
        // assertion below expects that choice to be saved as a path ending in
        // s_account_book_3.png.
        settle { (screen.findViewById<RecyclerView>(R.id.rvBookCover)?.childCount ?: 0) > 2 }
        screen.findViewById<RecyclerView>(R.id.rvBookCover).getChildAt(2).findViewById<View>(R.id.ivBookCover).performClick()
        screen.findViewById<View>(R.id.tvFinish).performClick()
        settle { screen.findViewById<View>(R.id.etBookName) != null }
        screen.findViewById<EditText>(R.id.etBookName).setText("出差")
        screen.findViewById<View>(R.id.tvSave).performClick()
        // book was taken from server.store's values, so this condition reads the stored name after
        // the save.
        settle { book.name == "出差" && screen.findViewById<View>(R.id.tvAddBook) != null }
        assertTrue(book.cover, book.cover.endsWith("/s_account_book_3.png"))

        screen.tap("出差")
        settle { screen.findViewById<View>(R.id.tvDelete) != null }
        screen.findViewById<View>(R.id.tvDelete).performClick()
        screen.tap("确定", inPopup = true)
        settle { !screen.shows("出差") && screen.findViewById<View>(R.id.tvAddBook) != null }
        assertNull(server.store.books[book.id])
        assertTrue(server.store.bills.values.none { it.book_id == book.id })
    }

    @Test
    fun adminOpensTheGroupSentSwitchesGroupsRemovesTheMemberThenDeletesTheGroup() {
        val admin = signIn()
        val friend = user("小红")
        val family = group("家庭", admin, friend)
        book(admin, "家用", family.id)
        val trip = group("旅行团", user("导游"), admin)
        val screen = groupScreen(trip.id)
        settle { screen.findViewById<TextView>(R.id.tvGroupNameContent)?.text == "旅行团" }

        screen.findViewById<View>(R.id.clGroupName).performClick()
        screen.tap("家庭", inPopup = true)
        // Picking 家庭 in the group popup switches the screen to the admin's group, with its book 家用
        // and its two members, the admin and 小红.
        settle { screen.shows("家用") && screen.shows("共2位成员") }
        screen.tap("小红")
        // The first tap on 小红 is expected to turn the management button into 删除, and the second
        // tap comes before the button is pressed. After the removal, the button reads 删除群组 and
        // only the admin is left.
        settle { screen.findViewById<TextView>(R.id.tvGroupManagement)?.text == "删除" }
        screen.tap("小红")
        screen.findViewById<View>(R.id.tvGroupManagement).performClick()
        settle { screen.findViewById<TextView>(R.id.tvGroupManagement).text == "删除群组" }
        assertEquals(listOf(admin.id), family.members)

        screen.findViewById<View>(R.id.tvGroupManagement).performClick()
        settle { screen.findViewById<TextView>(R.id.tvGroupNameContent)?.text == "旅行团" }
        // 旅行团 has no books, so the deleted group's 家用 is gone with it.
        assertFalse(screen.shows("家用"))
        assertNull(server.store.groups[family.id])
        assertTrue(server.store.books.values.none { it.group_id == family.id })
    }

    @Test
    fun theMemberActionFollowsTheButton() {
        // A member who is not the admin is offered only to quit.
        val member = signIn()
        val admin = user("管理员")
        val club = group("读书会", admin, member, user("小明"))
        var screen = groupScreen(club.id)
        settle { screen.shows("共3位成员") }
        screen.findViewById<View>(R.id.tvMembersManagementNum).performClick()
        // For a member, the button reads 退出群组, and pressing it removes only that member, so three
        // members become two.
        settle { screen.findViewById<TextView>(R.id.tvGroupManagement)?.text == "退出群组" }
        screen.findViewById<View>(R.id.tvGroupManagement).performClick()
        settle { member.id !in club.members }
        assertEquals(2, club.members.size)

        // The admin with nobody chosen: "删除" removes nobody.
        signInAs(admin)
        screen = groupScreen(club.id)
        settle { screen.shows("共2位成员") }
        screen.findViewById<View>(R.id.tvMembersManagementNum).performClick()
        settle { screen.findViewById<TextView>(R.id.tvGroupManagement)?.text == "删除" }
        screen.findViewById<View>(R.id.tvGroupManagement).performClick()
        // No screen change marks the end of this click, so the count is read after pass(300)
        // instead of behind a settle condition.
        pass(300)
        assertEquals(2, club.members.size)
    }

    @Test
    fun onlyTheAdminManagesAGroupAndItsBooks() {
        val member = signIn()
        val admin = user("管理员")
        val club = group("读书会", admin, member)
        val clubBook = book(admin, "会费", club.id)
        val othersBook = book(admin, "私房钱")
        val api = RetrofitApi.MINE_API

        fun code(call: () -> io.reactivex.Single<out com.tool.jizhang.base.BaseResponse>) = call().blockingGet().code
        // As a member, removing the admin, deleting the group, renaming the group's book and
        // deleting the admin's personal book each return the asserted code. The book names stay as
        // seeded.
        assertEquals(20041, code { api.deleteMembers(DeleteMembersRequest().apply { group_id = club.id; user_ids = listOf(admin.id) }) })
        assertEquals(20046, code { api.deleteGroup(DeleteGroupRequest().apply { group_id = club.id }) })
        assertEquals(20048, code { api.modifyBooks(ModifyBooksRequest().apply { account_book_id = clubBook.id; account_book_name = "x" }) })
        assertEquals(20048, code { api.deleteBooks(DeleteBooksRequest().apply { account_book_id = othersBook.id }) })
        assertEquals(listOf("会费", "私房钱"), listOf(clubBook.name, othersBook.name))

        signInAs(admin)
        // Signed in as the admin, quitting, removing themself, deleting the group and a blank
        // rename each get their own asserted code. The members stay [admin, member].
        assertEquals(20045, code { api.quitGroup(QuitGroupRequest().apply { group_id = club.id }) })
        assertEquals(20043, code { api.deleteMembers(DeleteMembersRequest().apply { group_id = club.id; user_ids = listOf(admin.id) }) })
        assertEquals(20047, code { api.deleteGroup(DeleteGroupRequest().apply { group_id = club.id }) })
        assertEquals(20010, code { api.modifyBooks(ModifyBooksRequest().apply { account_book_id = clubBook.id; account_book_name = " " }) })
        assertEquals(listOf(admin.id, member.id), club.members)
    }
}
