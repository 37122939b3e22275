/*
 * Tests the 赚钱 (welfare) tab of MainActivity against the in-process ledger server: wallet figures,
 * task rows and their claim buttons, free timed coins, the reward video and the tab's message dot.
 * Each test signs a user in and shapes server.store directly. It then opens the tab through
 * welfarePage, clicks views and waits in settle blocks for the screen or the store to change. It
 * asserts on the grants recorded in server.store through coins. The @After step clears the ad
 * settings that some tests set, so later tests start without them.
 */
package com.tool.jizhang

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.mine.api.bean.AdConfigurationResponse.AdConfiguration
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.mine.ui.PhoneBindActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ad.AdConfigurationUtil
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil
import com.tool.jizhang.welfare.ui.WelfareFragment
import ledger.grantCoins
import ledger.missionCatalog
import ledger.missionStatus
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class WelfareTest : LedgerTest() {

    @After
    fun noAds() {
        // Undoes the ad configuration set by theRewardVideoPaysAndDoesTheVideoTask and
        // aLaterLoadKeeps…, which would otherwise leak into the next test.
        closeOpened()
        AdConfigurationUtil.setXuanfu(null)
        AdConfigurationUtil.setFuli(null)
        PangolinAdvertisingUtil.xuanfu = ""
    }

    /** The 赚钱 tab (APP_CONFIGURATION 1) of a fresh MainActivity, once the server answered. */
    private fun welfarePage(): Pair<MainActivity, View> {
        // The tab only exists under this configuration value, so it is written before the activity
        // is built.
        SharedPreferencesTool.putSharedPreferences("APP_CONFIGURATION", 1)
        val activity = mainOnPage(2)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WelfareFragment>().single().requireView()
        // The page counts as loaded once the second task list holds two rows.
        settle { page.findViewById<RecyclerView>(R.id.rvTask2).adapter!!.itemCount == 2 }
        return activity to page
    }

    private fun task(page: View, title: String): View {
        for (list in listOf(R.id.rvTask1, R.id.rvTask2)) {
            val rows = page.findViewById<RecyclerView>(list)
            // Only rows the RecyclerView has laid out as children are searched, so a task scrolled
            // out of view is reported as missing.
            for (i in 0 until rows.childCount) if (rows.getChildAt(i).text(R.id.tvTaskName) == title) return rows.getChildAt(i)
        }
        throw AssertionError("no task $title")
    }

    /** The user's grants, less the daily sign-in that the home tab makes. */
    private fun coins(user: ledger.User) = synchronized(server.store) {
        // Reads under the store's lock, the same one taken when the test grants coins. Each grant
        // becomes "title amount", such as "任务奖励 20".
        server.store.coins.filter { it.user_id == user.id && !it.title.startsWith("签到") }.map { "${it.title} ${it.amount}" }
    }

    /**
     * The visibility of the unread dot on tab index 3 of the bottom bar.
     */
    private fun dot(activity: MainActivity) = activity.findViewById<CommonTabLayout>(R.id.mTabLayout).getMsgView(3).visibility

    @Test
    fun walletAndTasksShowAndADoneTaskIsClaimed() {
        val user = signIn()
        synchronized(server.store) { grantCoins(server.store, user, 30, "signup") }
        ledger.advanceMissions(user, "bill")
        val (activity, page) = welfarePage()

        fun walletShown() = synchronized(server.store) { server.store.coinBalance(user) }.let {
            page.text(R.id.tvCurrentGold) == "当前：$it" && page.text(R.id.tvCumulativeGold) == "累计：$it" && page.text(R.id.tvTodayGoldNum) == "$it"
        }
        settle { walletShown() }
        // A done but unclaimed task lights the dot. It goes back to GONE once nothing is left to
        // claim.
        assertEquals(View.VISIBLE, dot(activity))
        val bill = task(page, "每日记账").findViewById<TextView>(R.id.tvTaskStatus)
        assertEquals("待领取", bill.text.toString())

        // Clicking a 待领取 status claims it. The row then turns 已完成 and the store gains one 20-coin
        // grant.
        bill.performClick()
        settle { task(page, "每日记账").text(R.id.tvTaskStatus) == "已完成" }
        assertEquals(listOf("任务奖励 20"), coins(user))
        settle { walletShown() }
        assertEquals(View.GONE, dot(activity))
    }

    @Test
    fun freeCoinsAccrueOnePerIntervalFromTheStartAndStopAtTwenty() {
        fun claim(page: View) {
            val toasts = ShadowToast.shownToastCount()
            page.findViewById<View>(R.id.ivGoldBtn).performClick()
            // A claim ends either in a toast or in the button leaving the screen, so either one
            // ends the wait.
            settle { ShadowToast.shownToastCount() > toasts || page.findViewById<View>(R.id.ivGoldBtn).visibility != View.VISIBLE }
        }
        fun startedAgo(seconds: Long): Boolean {
            // Backdates the stored start of the free-coin timer by the given seconds, in
            // milliseconds.
            SharedPreferencesTool.putSharedPreferences("USER_FREE_COIN_TIME", System.currentTimeMillis() - seconds * 1000)
            val day = SimpleDateFormat("yyyy-MM-dd")
            // True when the backdated start still falls on today's date. A start that crosses
            // midnight makes the expected count 1.
            return day.format(Date(System.currentTimeMillis() - seconds * 1000)) == day.format(Date())
        }

        // Opened before logging in, the timer comes with the login: 25 intervals of 180 s since it
        // started today give 20 at most (a start on an earlier day starts over at 1).
        val first = if (startedAgo(25 * 180L)) 20 else 1
        SharedPreferencesTool.putSharedPreferences("APP_CONFIGURATION", 1)
        val loggedOut = mainOnPage(2).supportFragmentManager.fragments.filterIsInstance<WelfareFragment>().single().requireView()
        val user = signIn()
        // The page was opened while logged out, so the login event is what makes it load the
        // user's timer and tasks.
        EventBus.getDefault().post(LoginEvent())
        settle { loggedOut.findViewById<RecyclerView>(R.id.rvTask2).adapter!!.itemCount == 2 }
        claim(loggedOut)
        assertEquals(listOf("限时领币 $first"), coins(user))
        // The popup shown after the claim repeats the claimed amount, for example "我的金币20=".
        assertEquals("我的金币$first=", shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.text(R.id.tvMyGold1))

        // Claimed just now: the server's time counts, and there is nothing to take yet.
        startedAgo(25 * 180L)
        claim(welfarePage().second)
        // The same user claims again with the same backdated start and gets the toast, with no new
        // grant.
        assertEquals("金币数量不正确", ShadowToast.getTextOfLatestToast())

        // With 200 coins or more today a coin takes 300 s: 2 coins after 650 s.
        val other = signIn("13800000009")
        synchronized(server.store) { grantCoins(server.store, other, 200, "signup") }
        val second = if (startedAgo(650L)) 2 else 1
        claim(welfarePage().second)
        assertEquals("限时领币 $second", coins(other).last())
    }

    @Test
    fun theRewardVideoPaysAndDoesTheVideoTask() {
        // One ad entry of each kind with sdk_id 1, plus a placement id, lets the video button pay
        // in this test.
        AdConfigurationUtil.setXuanfu(listOf(AdConfiguration.XuanfuDTO().apply { sdk_id = 1 }))
        AdConfigurationUtil.setFuli(listOf(AdConfiguration.FuliDTO().apply { sdk_id = 1 }))
        PangolinAdvertisingUtil.xuanfu = "945000001"
        val user = signIn()
        val (activity, page) = welfarePage()

        page.findViewById<View>(R.id.ivVideoBtn).performClick()
        // After a paid video the button is GONE. A free-coin claim leaves it INVISIBLE instead, as
        // the next test waits for.
        settle { page.findViewById<View>(R.id.ivVideoBtn).visibility == View.GONE }
        assertEquals(listOf("视频奖励 100"), coins(user))
        // Watching the video also completes the 观看视频 task, which then waits to be claimed and
        // lights the dot.
        settle { task(page, "观看视频").text(R.id.tvTaskStatus) == "待领取" }
        assertEquals(View.VISIBLE, dot(activity))
    }

    @Test
    fun aLaterLoadKeepsTheFreeCoinStartAndATaskVideoAfterAFreeClaimPaysAsAVideo() {
        AdConfigurationUtil.setFuli(listOf(AdConfiguration.FuliDTO().apply { sdk_id = 1 }))
        PangolinAdvertisingUtil.xuanfu = "945000001"
        signIn()
        val (_, page) = welfarePage()
        fun start() = SharedPreferencesTool.getSharedPreferencesLong("USER_FREE_COIN_TIME", 0L)
        // The page writes the timer start once it loads, so the test waits for a non-zero value
        // before reading it.
        settle { start() != 0L }
        val started = start()
        page.findViewById<View>(R.id.ivGoldBtn).performClick()
        settle { page.findViewById<View>(R.id.ivGoldBtn).visibility == View.INVISIBLE }
        // The claim's reloads land first, so none of this user's wallets arrives after the next login.
        pass(1000)

        // Another login loads the timers again: the free coins still count from the same start.
        signIn("13800000008")
        EventBus.getDefault().post(LoginEvent())
        // The new user's wallet reads 0, which shows the second login's data has arrived.
        settle { page.text(R.id.tvCurrentGold) == "当前：0" }
        pass(500)
        // Reloading for another login must leave the stored timer start untouched.
        assertEquals(started, start())

        // The video task pays as a video, whose button then waits.
        task(page, "观看视频").findViewById<View>(R.id.tvTaskStatus).performClick()
        settle { page.findViewById<View>(R.id.ivVideoBtn).visibility == View.GONE }
    }

    @Test
    fun aTaskToDoGoesWhereItsTitleSaysAndADoneOneDoesNothing() {
        val user = signIn()
        val (_, page) = welfarePage()

        task(page, "每日记账").findViewById<View>(R.id.tvTaskStatus).performClick()
        // Clicking a task that is still to do starts the activity its title points to, with no
        // claim.
        assertEquals(RecordingActivity::class.java.name, nextStarted()!!.component!!.className)
        task(page, "绑定手机号").findViewById<View>(R.id.tvTaskStatus).performClick()
        assertEquals(PhoneBindActivity::class.java.name, nextStarted()!!.component!!.className)

        // Claimed already: 已完成 sends nothing.
        val m = missionCatalog.first { it.kind == "bill" }
        ledger.advanceMissions(user, "bill")
        // Marked as claimed directly in the store, so the next load shows the task as 已完成.
        ledger.missionProgress(user, m).claimed = true
        val again = welfarePage().second
        assertEquals(3, missionStatus(user, m))
        // Drains the starts left over from earlier clicks, so the null check below sees only what
        // this click starts.
        while (nextStarted() != null) continue
        task(again, "每日记账").findViewById<View>(R.id.tvTaskStatus).performClick()
        assertNull(nextStarted())
        // A click on a claimed task adds no grant.
        assertEquals(emptyList<String>(), coins(user))
    }
}
