package com.tool.jizhang

import android.content.Intent
import android.os.Looper
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.retrofit.BASE_URL_SETTING
import com.tool.jizhang.wxapi.WxConstants
import ledger.LedgerServer
import ledger.LedgerSettings
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Tests that run the app against the ledger server stand-in on this machine. */
abstract class LedgerTest {

    companion object {
        private val settingsFile = File("stubs/ledger-settings.json")

        /**
         * One server for the whole run: the app's Retrofit services are built once per class
         * loader, so they keep the first base URL they see.
         */
        val server: LedgerServer by lazy {
            LedgerServer.start(0, settingsFile).also {
                System.setProperty(BASE_URL_SETTING, it.url())
                System.setProperty(WxConstants.TOKEN_URL_SETTING, it.url() + "/sns/oauth2/access_token")
            }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.url()
        }
    }

    @Before
    fun freshStart() {
        server.settings = LedgerSettings.load(settingsFile)
        // The app keeps its preferences in a process-wide object that outlives one test's app.
        SharedPreferencesTool.clearPreference()
    }

    /** Signs a new user in as the login screen leaves it: the server's token in the app's preferences. */
    fun signIn(phone: String = "13800000000"): ledger.User = synchronized(server.store) {
        server.store.newUser().also { it.phone = phone; it.nickname = "用户" + phone.takeLast(4); signInAs(it) }
    }

    /** Signs [user] in with a fresh token, as a login leaves the app's preferences. */
    fun signInAs(user: ledger.User) {
        SharedPreferencesTool.putSharedPreferences("USER_TOKEN", synchronized(server.store) { server.store.issueToken(user) })
        SharedPreferencesTool.putSharedPreferences("USER_ID", user.id)
    }

    /** Runs the main looper, letting network threads answer, until [done] holds (or fails). */
    fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached in time", done())
    }

    /** Runs the main looper for [millis], letting network threads answer, before a check that nothing happened. */
    fun pass(millis: Long) {
        val end = System.currentTimeMillis() + millis
        settle { System.currentTimeMillis() > end }
    }

    /** The activity the app started last, or null (taking it off Robolectric's list). */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
