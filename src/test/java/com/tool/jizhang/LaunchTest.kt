/*
 * Covers the start page: the agreement popup on first launch, agreeing or refusing, the privacy
 * link opening WebViewActivity, and the splash ad shown before MainActivity. Each test builds
 * StartPageActivity and waits with settle for the popup or for the next started intent.
 * Robolectric records started intents instead of launching them, so the tests read targets and
 * extras off the intents and build the next activity themselves. The agreement flag lives in
 * preferences, which the base class clears before each test, so each test opens on the popup
 * unless it sets the flag.
 */
package com.tool.jizhang

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.mine.ui.SplashActivity
import com.tool.jizhang.mine.ui.StartPageActivity
import com.tool.jizhang.mine.ui.WebViewActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import ledger.LedgerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

@RunWith(RobolectricTestRunner::class)
class LaunchTest : LedgerTest() {

    /**
     * The popup the app showed most recently, or null.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    private fun launchToAgreement(): StartPageActivity {
        val start = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        settle { popup()?.isShowing == true }
        return start
    }

    @Test
    fun firstLaunchAsksForAgreementAndAgreeingOpensMainFromThenOn() {
        val start = launchToAgreement()
        val text = popup()!!.contentView.findViewById<TextView>(R.id.tvDialogContent2).text.toString()
        assertTrue(text.contains("《用户协议》") && text.contains("《隐私政策》"))

        // Agreeing starts MainActivity and finishes the start page.
        popup()!!.contentView.findViewById<TextView>(R.id.tvDialogSure).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(start.isFinishing)

        // The next launch remembers the agreement and goes straight on.
        Robolectric.buildActivity(StartPageActivity::class.java).setup()
        settle { nextStarted()?.component?.className == MainActivity::class.java.name }
        assertTrue(SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false))
    }

    @Test
    fun refusingTheAgreementClosesTheApp() {
        val start = launchToAgreement()
        popup()!!.contentView.findViewById<TextView>(R.id.tvDialogCancel).performClick()
        assertTrue(start.isFinishing)
        // Refusing starts no activity at all.
        assertNull(nextStarted())
    }

    @Test
    fun agreementLinkOpensThePageTheServerNames() {
        launchToAgreement()
        val content = popup()!!.contentView.findViewById<TextView>(R.id.tvDialogContent2)
        val spans = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        // The second clickable span opens the privacy page, as the title checked below shows.
        spans[1].onClick(content)

        val intent = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        val webView = page.findViewById<WebView>(R.id.mWebView)
        // The page address is the server's URL followed by the page path.
        assertEquals(server.url() + "/pages/privacy_policy.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun configuredSplashAdIsShownBeforeMain() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        // One open-ad entry with sdk_id 2, and its ad id is the value the splash intent should
        // carry.
        server.settings.ads!!.open = listOf(LedgerSettings.SdkId().apply { sdk_id = 2 })
        server.settings.ad_ids.youlianghui.open = "gdt-open"

        // The start page asks for the app configuration and the ad configuration at once, and
        // skips ads when the ad ids answer first; running the requests in turn keeps that order.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            Robolectric.buildActivity(StartPageActivity::class.java).setup()
        } finally {
            // Resetting in finally restores the default schedulers even if setup throws, so later
            // tests run requests on background threads again.
            RxJavaPlugins.reset()
        }
        var splash: android.content.Intent? = null
        // The intent is kept in a variable because nextStarted takes it off the list.
        settle { nextStarted()?.also { splash = it } != null }
        assertEquals(SplashActivity::class.java.name, splash!!.component!!.className)
        // The configured open-ad id is passed to the splash as pos_id.
        assertEquals("gdt-open", splash!!.getStringExtra("pos_id"))

        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        // Moves the main looper's clock forward 5 seconds; by then the splash has started
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun anAdConfigurationWithoutDataStillOpensMain() {
        SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)
        // With no ad data at all, the start page still goes on to MainActivity.
        server.settings.ads = null
        Robolectric.buildActivity(StartPageActivity::class.java).setup()
        settle { nextStarted()?.component?.className == MainActivity::class.java.name }
    }
}
