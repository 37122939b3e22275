/*
 * Drives the daily sign-in reward through real screens and the DETAIL_API service, then reads
 * coins, streaks and payout lists back from server.store. Each test first seeds sign-in history
 * with signedDays, then opens a screen or calls the API. The payouts checked are 10, 20, 30, 40,
 * 50, 60 and 100 coins for days one to seven of a streak, after which the cycle starts again at
 * 10. noAds clears the ad globals that the first test sets, so later tests don't inherit them.
 */
package com.tool.jizhang

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.detail.api.bean.SignInDetailResponse
import com.tool.jizhang.detail.ui.AdActivity
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.detail.ui.SignInActivity
import com.tool.jizhang.mine.api.bean.AdConfigurationResponse
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ad.AdConfigurationUtil
import com.tool.jizhang.utils.ad.AdvertisingUtil
import com.tool.jizhang.utils.retrofit.RetrofitApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.util.TreeSet

@RunWith(RobolectricTestRunner::class)
class SignInCoinsTest : LedgerTest() {

    /**
     * Read once per test instance; every seeded date and expected calendar cell is counted back
     * from this day.
     */
    private val today = LocalDate.now()

    /**
     * Replaces the user's signed dates rather than adding to them. ISO yyyy-MM-dd text sorts in
     * date order, so the TreeSet keeps them oldest first. The write holds the store's monitor, as
     * the other direct store accesses here do.
     */
    private fun signedDays(user: ledger.User, vararg daysAgo: Long) = synchronized(server.store) {
        server.store.signIns[user.id] = TreeSet(daysAgo.map { today.minusDays(it).toString() })
    }

    @After
    fun noAds() {
        AdConfigurationUtil.setFanbei(null)
        AdvertisingUtil.banner = ""
    }

    @Test
    fun homeSignsInShowsTheWeekAndDoublingPaysAgainThroughAnAd() {
        val me = signIn()
        // Only yesterday is signed, so opening the app makes today the second day of the streak:
        // 20 coins now and 30 tomorrow, as the popup text asserts.
        signedDays(me, 1)
        // With this preference at 1, a fanbei entry of sdk_id 2 and a banner id, the double button
        // is expected to lead to AdActivity below.
        SharedPreferencesTool.putSharedPreferences("APP_CONFIGURATION", 1)
        AdConfigurationUtil.setFanbei(listOf(AdConfigurationResponse.AdConfiguration.FanbeiDTO().apply { sdk_id = 2 }))
        AdvertisingUtil.banner = "gdt-banner"
        DetailFragment.sDetailFragment = DetailFragment() // a fresh start of the app
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Waits until the newest popup is the sign-in one, so no earlier popup gets read.
        settle { app.latestPopupWindow?.contentView?.findViewById<View>(R.id.tvSignInTitle) != null }
        val popup = app.latestPopupWindow!!.contentView
        assertEquals("恭喜获得20金币", popup.findViewById<TextView>(R.id.tvSignInTitle).text.toString())
        assertEquals("已经连续签到2天，明日签到可得30金币", popup.findViewById<TextView>(R.id.tvSignInContent).text.toString())
        assertEquals(7, popup.findViewById<RecyclerView>(R.id.rvSevenDays).adapter!!.itemCount)
        // The balance is already 20, so the sign-in was paid when the home screen opened, before
        // any tap.
        assertEquals(20, server.store.coinBalance(me))

        popup.findViewById<View>(R.id.tvSignInDouble).performClick()
        var ad: android.content.Intent? = null
        // takeIf drops other started intents, and ad keeps the first AdActivity intent across
        // retries of settle.
        settle { ad = ad ?: nextStarted()?.takeIf { it.component?.className == AdActivity::class.java.name }; ad != null }
        // 40 is the 20 paid on opening plus 20 for doubling, recorded before the ad page is even
        // built.
        assertEquals(40, server.store.coinBalance(me))
        val doubled = app.latestPopupWindow!!
        assertTrue(doubled.isShowing)
        assertEquals("20金币", doubled.contentView.findViewById<TextView>(R.id.tvGetGold2).text.toString())
        assertEquals("签到翻倍", server.store.coins.last().title)

        val page = Robolectric.buildActivity(AdActivity::class.java, ad).setup().get()
        assertEquals("20金币", page.findViewById<TextView>(R.id.tvGetGold2).text.toString())
        // After five seconds of main-looper time, the countdown view is hidden and the close
        // button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(page.findViewById<View>(R.id.tvAdTime).isShown)
        assertTrue(page.findViewById<View>(R.id.ivAdClose).isShown)
    }

    @Test
    fun signInCalendarShowsStreakSignedDaysAndComingCoins() {
        val me = signIn()
        // Day 4 is missing, so the streak is 3: days 3, 2 and 1 pay 10, 20 and 30, and today would
        // be its fourth day at 40.
        signedDays(me, 1, 2, 3, 5)
        ledger.grantCoins(server.store, me, 30, "signup")
        val page = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val grid = page.findViewById<RecyclerView>(R.id.rvCalendar)
        settle { grid.adapter!!.itemCount > 0 }

        assertEquals("3", page.findViewById<TextView>(R.id.tvSignInDaysNum).text.toString())
        assertEquals("30", page.findViewById<TextView>(R.id.tvCumulativeGoldNum).text.toString())
        assertEquals("%d年%02d月".format(today.year, today.monthValue), page.findViewById<TextView>(R.id.tvYearMonth).text.toString())
        @Suppress("UNCHECKED_CAST")
        val cells = (grid.adapter as com.tool.jizhang.base.BaseRecyclerViewAdapter<SignInDetailResponse.SignInDetailBean.SignupListDTO, *>).dataList
        fun cell(daysAgo: Long) = cells.first { it.signup_date == today.minusDays(daysAgo).toString() }
        assertEquals(30, cell(1).coin)
        assertEquals(40, cell(0).coin)
        // is_sign 0 marks the gap day that broke the older run.
        assertEquals(0, cell(4).is_sign)
    }

    @Test
    fun signInRulesOncePerDayCycleOfSevenGapsAndLoggedOut() {
        val api = RetrofitApi.DETAIL_API
        // With no one signed in, the service answers with code 102.
        assertEquals(102, api.signIn().blockingGet().code)

        val me = signIn()
        // Yesterday back to 7 days ago is a full seven-day run. Day 8 is missing, so 9 days ago
        // doesn't count.
        signedDays(me, 1, 2, 3, 4, 5, 6, 7, 9)
        val first = api.signIn().blockingGet()
        assertEquals(1, first.data!!.days) // the 8th day in a row starts the cycle again
        assertFalse(first.data!!.is_signed)
        // The seven past days pay 10 up to 100, and today, as day 1 of a new cycle, pays 10 again.
        assertEquals(listOf(10, 20, 30, 40, 50, 60, 100, 10), first.data!!.signup_list!!.map { it.coin })
        val again = api.signIn().blockingGet()
        // A second call on the same day reports is_signed and, going by the balance of 10, pays
        // nothing more.
        assertTrue(again.data!!.is_signed)
        assertEquals(10, server.store.coinBalance(me))

        val other = signIn("13800000001")
        signedDays(other, 2, 3)
        // This user didn't sign yesterday, so 2 and 3 days ago no longer count.
        assertEquals(1, api.signIn().blockingGet().data!!.days) // a day missed breaks the streak
        val info = api.signInfo().blockingGet().data!!
        // Once that call is made, the user is signed, today paid 10, and tomorrow, as day 2, pays
        // 20.
        assertEquals(listOf("1", "10", "20"), listOf(info.signed, "${info.today}", "${info.tomorrow}"))
    }
}
