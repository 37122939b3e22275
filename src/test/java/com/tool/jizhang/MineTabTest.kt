/*
 * Checks the 我的 tab by hosting MineFragment alone in a plain activity. It seeds sign-in days and
 * bills straight into the server store, then reads the figures the tab shows. It also checks that
 * each entry opens login while logged out and that the fast-recording switch persists and, on
 * MainActivity start, opens the recorder.
 */
package com.tool.jizhang

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.suke.widget.SwitchButton
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.mine.ui.MineFragment
import com.tool.jizhang.utils.SharedPreferencesTool
import ledger.Bill
import ledger.now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.TreeSet

@RunWith(RobolectricTestRunner::class)
class MineTabTest : LedgerTest() {

    /** The 我的 tab on its own. */
    private fun mineTab(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun text(activity: AppCompatActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Locks server.store while it takes an id and inserts, on the same monitor other tests lock
     * for store access.
     */
    private fun bill(user: ledger.User, date: String) = synchronized(server.store) {
        Bill(server.store.nextId(), 1, user.id).also { it.create_date = date; server.store.bills[it.id] = it }
    }

    @Test
    fun showsTheUserFiguresAndRefreshes() {
        val user = signIn()
        val day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
        // Subtracts 86,400,000 ms, one day, from now to name yesterday's date.
        val yesterday = day.format(java.util.Date(System.currentTimeMillis() - 86_400_000))
        // Today and yesterday are consecutive while 2020-01-01 is not, so the streak shown is 2.
        server.store.signIns[user.id] = TreeSet(listOf("2020-01-01", yesterday, now().take(10)))
        // Three bills on two distinct days, because 2024-05-01 appears twice (once with a time),
        // so the expected figures are 3 records and 2 days.
        listOf("2024-05-01", "2024-05-01 12:00:00", "2024-05-03").forEach { bill(user, it) }

        val main = mineTab()
        settle { text(main, R.id.tvRecordNum) == "3" }
        assertEquals(
            listOf(user.nickname, "ID: ${user.id}", "2", "2"),
            listOf(R.id.tvName, R.id.tvID, R.id.tvContinuousSignInNum, R.id.tvRecordDayNum).map { text(main, it) }
        )

        // A bill on a new day makes 4 records over 3 days, shown only after the refresh.
        bill(user, "2024-05-04")
        main.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Five seconds of clock let the refresh animation and request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        settle { text(main, R.id.tvRecordNum) == "4" && text(main, R.id.tvRecordDayNum) == "3" }
    }

    @Test
    fun loggedOutEntriesOpenLoginAndTheFastRecordSwitchIsKept() {
        val main = mineTab()
        // While logged out, every listed entry must start LoginActivity.
        for (id in listOf(R.id.tvName, R.id.ivAvatar, R.id.ivSetting, R.id.clIndividualBooks, R.id.clGroupManagement, R.id.ivSupport, R.id.clFeedback)) {
            main.findViewById<android.view.View>(id).performClick()
            assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        }

        // A second of clock lets the toggle's animation and listener finish before the preference
        // is read.
        main.findViewById<SwitchButton>(R.id.sbFastRecording).toggle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(SharedPreferencesTool.getSharedPreferencesBoolean("FAST_RECORDING_SWITCH", false))
        // A freshly built tab reads the stored value back, so the switch stays checked.
        assertTrue(mineTab().findViewById<SwitchButton>(R.id.sbFastRecording).isChecked)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // With the switch on, starting MainActivity opens RecordingActivity; any() scans every
        // intent started so far.
        assertTrue(generateSequence { nextStarted() }.any { it.component?.className == RecordingActivity::class.java.name })
    }
}
