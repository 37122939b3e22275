/*
 * Tests voice entry of bills. Holding the add button on the main screen, or the voice icon on
 * VoiceBillActivity, after a phrase is given to SpeechStandIn.hear must start RecordingActivity
 * filled in with the parsed bill. hold sends a down event and an up event, with main-looper time
 * passing between them. recordScreenStarted drains started intents until it finds the record
 * screen's. The third test calls the voiceBill service directly to check how amounts, categories,
 * remarks and date words parse, and what it answers when no amount is heard.
 */
package com.tool.jizhang

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.speech.standin.SpeechStandIn
import com.tool.jizhang.detail.api.bean.VoiceBillRequest
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.detail.ui.VoiceBillActivity
import com.tool.jizhang.utils.retrofit.RetrofitApi
import ledger.Category
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class VoiceBillTest : LedgerTest() {

    /** A finger on [view] for [millis], then lifted. */
    private fun hold(view: View, millis: Long) {
        // Both events share this down time, and the up event's time is later by millis, matching
        // the time idled.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Lets delayed main-thread work, such as a long-press callback, run while the finger is
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    private fun recordScreenStarted(): Intent {
        var started: Intent? = null
        // Takes and drops any other started intents, keeping the first record-screen intent across
        // retries.
        settle { started = started ?: nextStarted()?.takeIf { it.component?.className == RecordingActivity::class.java.name }; started != null }
        return started!!
    }

    @Test
    fun holdingPlusHearsTheWordsAndOpensTheRecordScreenFilledIn() {
        signIn()
        // Granted up front, so runtime permission requests don't stop the hold.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
        DetailFragment.sDetailFragment = DetailFragment() // a fresh start of the app
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SpeechStandIn.hear("昨天打车二十五块")
        hold(main.findViewById(R.id.btnAdd), 1500)

        val intent = recordScreenStarted()
        val yesterday = LocalDate.now().minusDays(1)
        // 昨天 becomes yesterday's ISO date, 二十五 becomes 25.00, and 打车 is the name.
        assertEquals(listOf("打车", yesterday.toString(), "25.00"),
            listOf("Voice_bill_name", "Voice_bill_createDate", "Voice_bill_amount").map { intent.getStringExtra(it) })
        // Kind 1 is spending, here in category 3.
        assertEquals(listOf(1, 3), listOf("Voice_bill_is_income", "Voice_bill_category_id").map { intent.getIntExtra(it, -1) })
        val record = Robolectric.buildActivity(RecordingActivity::class.java, intent).setup().get()
        // The amount appears once the screen has read the extras; the date shows as MM-dd.
        settle { record.findViewById<TextView>(R.id.tvCalculation).text.toString() == "25.00" }
        assertEquals("打车", record.findViewById<TextView>(R.id.etRemarks).text.toString())
        assertEquals("%02d-%02d".format(yesterday.monthValue, yesterday.dayOfMonth), record.findViewById<TextView>(R.id.tvDate).text.toString())
    }

    @Test
    fun voicePageTooOpensTheRecordScreen() {
        signIn()
        val page = Robolectric.buildActivity(VoiceBillActivity::class.java).setup().get()
        SpeechStandIn.hear("收到红包两百块")
        hold(page.findViewById(R.id.ivVoice), 1500)
        val intent = recordScreenStarted()
        assertEquals("200.00", intent.getStringExtra("Voice_bill_amount"))
        // 收到红包 gives kind 2 (income) in category 15, and 两百 gives 200.00.
        assertEquals(listOf(2, 15), listOf("Voice_bill_is_income", "Voice_bill_category_id").map { intent.getIntExtra(it, -1) })
    }

    @Test
    fun wordsParseIntoAmountCategoryAndRemark() {
        val me = signIn()
        synchronized(server.store) {
            // 宠物 belongs to this user and 健身 to a newly made other user, so only 宠物 can match what
            // this user says.
            server.store.categories += Category(server.store.nextId(), "宠物", 1, "pay_1", me.id)
            server.store.categories += Category(server.store.nextId(), "健身", 1, "pay_2", server.store.newUser().id)
        }
        fun say(words: String) = RetrofitApi.DETAIL_API.voiceBill(VoiceBillRequest().apply { this.words = words }).blockingGet()
        fun bill(words: String) = say(words).data!!.let { listOf(it.amount, it.name, it.remark, "${it.is_income}") }

        assertEquals(listOf("58.80", "宠物", "宠物粮", "1"), bill("宠物粮58.8元"))
        assertEquals(listOf("12.50", "餐饮", "早饭", "1"), bill("早饭十二点五"))
        assertEquals(listOf("8000.00", "工资", "发工资", "2"), bill("发工资8000"))
        // 健身 matches only another user's category, so the name stays empty and the words are kept
        // as the remark.
        assertEquals(listOf("35.00", "", "健身卡", "1"), bill("健身卡35块"))
        // 前天 moves the date two days back.
        assertEquals(LocalDate.now().minusDays(2).toString(), say("前天午饭20").data!!.create_date)
        // With no amount in the words, the call answers with code 20042 and a message instead of a
        // bill.
        say("今天天气不错").let { assertEquals(listOf("20042", "没有听清金额，请再说一次"), listOf("${it.code}", it.msg)) }
    }
}
