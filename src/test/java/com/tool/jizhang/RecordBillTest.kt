/*
 * Records bills through RecordingActivity's keypad and checks what reaches the server or, when
 * logged out, the local Room draft table. Shared helpers find shown views by text and tap the
 * nearest clickable ancestor or list row. await settles while advancing the clock so lists can lay
 * out. Keypad tests map characters to key ids and read the calculation display after each run of
 * keys. The last test opens the recorder and the chart from MainActivity's notification buttons.
 */
package com.tool.jizhang

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.detail.mvvm.view_model.DetailViewModel
import com.tool.jizhang.detail.room.RecordDatabase
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.detail.ui.StatisticalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Settles with the clock moving, so lists lay out their rows between network answers. */
fun LedgerTest.await(done: () -> Boolean) = settle {
    // Each poll advances the main looper's clock by 50 ms before checking.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    done()
}

/** The shown views under [root] whose text is [text]. */
fun View.withText(text: String): List<View> =
    if (this is TextView && this.text.toString() == text && isShown) listOf(this)
    else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).withText(text) } else emptyList()

/** A finger on the text: its list row, or the nearest clickable view around it. */
fun View.tapText(text: String) {
    // first() throws if no shown view has this text.
    var v: View = withText(text).first()
    // Climbs until it reaches a clickable view or a direct child of a RecyclerView, which is a
    // list row.
    while (v.parent !is RecyclerView && !v.isClickable) v = v.parent as View
    v.performClick()
}

@RunWith(RobolectricTestRunner::class)
class RecordBillTest : LedgerTest() {

    /**
     * '=' is the finish key and '<' is the delete key; any other character makes getValue throw.
     */
    private val keyIds = mapOf(
        '1' to R.id.tvOne, '2' to R.id.tvTwo, '3' to R.id.tvThree, '4' to R.id.tvFour, '5' to R.id.tvFive,
        '6' to R.id.tvSix, '7' to R.id.tvSeven, '8' to R.id.tvEight, '9' to R.id.tvNine, '0' to R.id.tvZero,
        '.' to R.id.tvPoint, '+' to R.id.tvAdd, '-' to R.id.tvLess, '=' to R.id.tvFinish, '<' to R.id.linClear
    )

    /**
     * The recorder is ready once the 餐饮 category is shown.
     */
    private fun recorder(): RecordingActivity {
        val activity = Robolectric.buildActivity(RecordingActivity::class.java).setup().get()
        await { activity.window.decorView.withText("餐饮").isNotEmpty() }
        return activity
    }

    /** Presses the keypad keys ('=' is the finish key while it reads "=", '<' deletes) and reads the display. */
    private fun RecordingActivity.keys(keys: String): String {
        // An empty string presses nothing and just reads the display.
        for (k in keys) findViewById<View>(keyIds.getValue(k)).performClick()
        return findViewById<TextView>(R.id.tvCalculation).text.toString()
    }

    private fun billsOf(user: ledger.User) = synchronized(server.store) { server.store.bills.values.filter { it.user_id == user.id } }

    @Test
    fun aBillRecordedOnTheKeypadIsStored() {
        val user = signIn()
        val activity = recorder()
        activity.window.decorView.tapText("餐饮")
        // 12 + 5 shows 17, after which the finish key saves the bill.
        assertEquals("17", activity.keys("12+5="))
        activity.findViewById<TextView>(R.id.etRemarks).text = "午饭"
        activity.findViewById<View>(R.id.tvFinish).performClick()

        await { billsOf(user).isNotEmpty() && activity.isFinishing }
        val bill = billsOf(user).single()
        assertEquals("17" to "餐饮", bill.amount.toPlainString() to bill.name)
        assertEquals(listOf(1, 1, 1), listOf(bill.is_income, bill.category_id, bill.book_id))
        assertEquals("午饭", bill.remark)
    }

    @Test
    fun keypadArithmeticAndItsLimits() {
        signIn()
        val activity = recorder()
        activity.window.decorView.tapText("餐饮")
        // Deletes one key at a time until the display reads 0.
        fun clear() { while (activity.keys("") != "0") activity.keys("<") }
        // A leading zero is dropped, so 05 shows 5.
        assertEquals("5", activity.keys("05"))
        clear()
        // Only eight digits are accepted; the ninth is ignored.
        assertEquals("12345678", activity.keys("123456789"))
        clear()
        // Two decimal places at most: the 4 in 1.234 is ignored.
        assertEquals("1.23", activity.keys("1.234"))
        clear()
        // A sum with a decimal shows two places: 1.5 + 2 gives 3.50.
        assertEquals("3.50", activity.keys("1.5+2="))
        clear()
        assertEquals("-3", activity.keys("5-8="))
        clear()
        // A second operator works out the pending sum first.
        assertEquals("5", activity.keys("2+3+"))
        assertEquals("5-2", activity.keys("-2"))
        val finish = activity.findViewById<TextView>(R.id.tvFinish)
        // The finish key reads = while an expression is pending.
        assertEquals("=", finish.text.toString())
        // Deleting the operand behind the operator turns "=" back into 完成.
        assertEquals("5-", activity.keys("<"))
        assertEquals("完成", finish.text.toString())
    }

    @Test
    fun aNegativeResultKeepsItsSignAndSumsKeepTheirPointUnderACommaLocale() {
        signIn()
        val locale = java.util.Locale.getDefault()
        // Germany's locale uses a decimal comma. The finally block restores the default so later
        // tests are unaffected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            val activity = recorder()
            activity.window.decorView.tapText("餐饮")
            // Minus then plus on "-3" swaps the operator only.
            assertEquals("-3+", activity.keys("5-8=-+"))
            // -3 + 2 gives -1, keeping the sign through the next sum.
            assertEquals("-1", activity.keys("2="))
            // -1 + 2.5 gives 1.50, written with a point even under this locale.
            assertEquals("1.50", activity.keys("+2.5="))
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun anEmptyAmountAndARefusedBookSaveNothing() {
        val user = signIn()
        val activity = recorder()
        activity.window.decorView.tapText("餐饮")
        activity.findViewById<View>(R.id.tvFinish).performClick()
        // No amount means no request.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast())

        // A book that is not the user's: the server refuses and its msg is the toast.
        DetailViewModel.sBookID = 99999
        val other = recorder()
        other.window.decorView.tapText("餐饮")
        other.keys("8")
        other.findViewById<View>(R.id.tvFinish).performClick()
        await { ShadowToast.getTextOfLatestToast() == "账本不存在" }
        DetailViewModel.sBookID = 1
        assertTrue(billsOf(user).isEmpty())
        // A refused save leaves both recorders open and stores no bill.
        assertTrue(!other.isFinishing && !activity.isFinishing)
    }

    @Test
    fun loggedOutTheBillIsKeptAsADraft() {
        val dao = RecordDatabase.recordDatabase.recordDao()
        // Room refuses the main thread, as the app's own calls avoid it.
        fun <T> offMain(f: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(f).get()
        // Clearing first makes the single() below check only this draft.
        offMain { dao.deleteAllRecordEntity() }
        val before = synchronized(server.store) { server.store.bills.size }
        val activity = recorder()
        // Income categories load after switching tabs, so the test waits for 工资.
        activity.window.decorView.tapText("收入")
        await { activity.window.decorView.withText("工资").isNotEmpty() }
        activity.window.decorView.tapText("工资")
        activity.keys("300")
        activity.findViewById<View>(R.id.tvFinish).performClick()

        await { offMain { dao.getAllRecordEntity() }.isNotEmpty() }
        val draft = offMain { dao.getAllRecordEntity() }.single()
        // The draft from the income tab has is_income 2.
        assertEquals(listOf("300", "工资", "2"), listOf(draft.amount, draft.name, draft.is_income.toString()))
        // Logged out, the server's bill count does not change.
        assertEquals(before, synchronized(server.store) { server.store.bills.size })
    }

    @Test
    fun theNotificationsButtonsOpenTheRecorderAndTheChart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The one notification's RemoteViews are inflated into a FrameLayout so its buttons can be
        // clicked.
        val shade = shadowOf(manager).allNotifications.single().contentView.apply(app, FrameLayout(app))
        // Drains the intents MainActivity started during setup, so the next ones come from the
        // clicks.
        while (nextStarted() != null) Unit

        shade.findViewById<View>(R.id.linAdd).performClick()
        val add = nextStarted()!!
        assertEquals(RecordingActivity::class.java.name, add.component?.className)
        shade.findViewById<View>(R.id.linChart).performClick()
        assertEquals(StatisticalActivity::class.java.name, nextStarted()?.component?.className)

        // 加 opens on 收入, each income category once.
        val recorder = Robolectric.buildActivity(RecordingActivity::class.java, add).setup().get()
        await { recorder.window.decorView.withText("工资").isNotEmpty() }
        // An extra second lets any duplicate rows appear before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, recorder.window.decorView.withText("工资").size)
        assertTrue(recorder.window.decorView.withText("餐饮").isEmpty())
        main.destroy()
    }
}
