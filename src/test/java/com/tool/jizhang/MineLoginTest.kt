/*
 * Drives the login screen under Robolectric against the test server and checks phone-code login,
 * the input checks, the agreement box, one-tap sign-in and WeChat sign-in. Small helpers build the
 * screen, click and then idle the main looper, type text and read the stored token. phoneLogin
 * chains them into the full SMS flow, and startedNext drains started intents until one for a given
 * class turns up. Each test checks both sides of a sign-in: the app's shared preferences, and the
 * server's store of users, tokens and bills.
 */
package com.tool.jizhang

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.tool.jizhang.detail.room.RecordDatabase
import com.tool.jizhang.detail.room.RecordEntity
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.wxapi.WXEntryActivity
import ledger.smsCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineLoginTest : LedgerTest() {

    /**
     * Builds a fully set-up LoginActivity. A click toggles a CheckBox, so agree=true ticks the box
     * once and agree=false leaves it as the layout starts it.
     */
    private fun loginScreen(agree: Boolean = true): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        if (agree) activity.findViewById<CheckBox>(R.id.cbAgree).performClick()
        return activity
    }

    /**
     * Idling the main looper after the click lets posted work, such as toasts and activity starts,
     * run before the caller asserts.
     */
    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only sets the text and does not idle; the next tap does the idling.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * An unset token reads as "", so a check against "" covers both a cleared token and a missing
     * one.
     */
    private fun token() = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN") ?: ""

    /** Phone and SMS code as the user types them, up to tapping 登录. */
    private fun phoneLogin(phone: String): LoginActivity {
        val activity = loginScreen()
        tap(activity, R.id.ivPhoneLogin)
        type(activity, R.id.etPhoneNumber, phone)
        // Dropping any earlier code keeps the settle below from matching a code left by a previous
        // request for the same phone, as happens on the second login in the first test.
        smsCodes.remove(phone)
        tap(activity, R.id.tvGetCode)
        settle { smsCodes[phone] != null }
        // The !! holds because settle only returned once a code for this phone was present.
        type(activity, R.id.etCode, smsCodes[phone]!!)
        tap(activity, R.id.tvCodeLogin)
        return activity
    }

    /**
     * Drains started intents until one targets cls. Intents for other classes that come first are
     * consumed and lost.
     */
    private fun startedNext(cls: Class<*>): Intent {
        var found: Intent? = null
        // generateSequence stops at the first null from nextStarted, so each poll reads only what
        // has started so far. found is set on the poll that matches.
        settle { generateSequence { nextStarted() }.firstOrNull { it.component?.className == cls.name }?.also { found = it } != null }
        return found!!
    }

    /** Room refuses the main thread, as the app's own callers know. */
    private fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun phoneLoginUploadsTheDraftsOnceAndOpensMain() {
        val dao = RecordDatabase.recordDatabase.recordDao()
        // Clearing first means exactly these two drafts are the ones expected to be uploaded.
        offMain {
            dao.deleteAllRecordEntity()
            dao.insert(RecordEntity("12.5", 1, 1, "2024-05-01", "午饭", 0, "", 1, 1, "餐饮"))
            dao.insert(RecordEntity("3000", 11, 2, "2024-05-02", "", 0, "", 11, 1, "工资"))
        }

        val activity = phoneLogin("13900002222")
        startedNext(MainActivity::class.java)
        // single() also asserts that the phone login created exactly one account for this number.
        val user = server.store.users.values.single { it.phone == "13900002222" }
        assertEquals(user.id, SharedPreferencesTool.getSharedPreferencesInt("USER_ID", -1))
        assertEquals(user.id, server.store.tokens[token()])
        val bills = server.store.bills.values.filter { it.user_id == user.id }
        // Bills come back in insert order. toPlainString keeps "3000" from printing in exponent
        // form such as "3E+3".
        assertEquals(listOf("12.5" to "午饭", "3000" to ""), bills.map { it.amount.toPlainString() to it.remark })
        // The default user name is built from the phone's last four digits: 13900002222 gives
        // 用户2222.
        assertEquals(listOf("用户2222", "用户2222"), bills.map { it.user_name })
        // The drafts are removed locally once uploaded. Settling covers a deletion that lands
        // after MainActivity has started.
        settle { offMain { dao.getAllRecordEntity() }.isEmpty() }
        assertTrue(activity.isFinishing)

        // Signing in again uploads nothing more.
        phoneLogin("13900002222")
        startedNext(MainActivity::class.java)
        // With no drafts left, the second login adds nothing and the count stays at 2.
        assertEquals(2, server.store.bills.values.count { it.user_id == user.id })
    }

    @Test
    fun phoneNumberAndCodeAreCheckedAndTheCodeButtonCountsDown() {
        val activity = loginScreen()
        tap(activity, R.id.ivPhoneLogin)
        val getCode = activity.findViewById<TextView>(R.id.tvGetCode)

        // With the field empty, the app refuses before any request is sent.
        tap(activity, R.id.tvGetCode)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        type(activity, R.id.etPhoneNumber, "1380000")
        tap(activity, R.id.tvGetCode)
        assertEquals("请输入正确格式手机号", ShadowToast.getTextOfLatestToast())
        // A locally refused number does not start the countdown, so the button stays enabled.
        assertTrue(getCode.isEnabled)

        // Eleven characters pass the app; the server refuses what is no phone number.
        type(activity, R.id.etPhoneNumber, "23800001111")
        tap(activity, R.id.tvGetCode)
        settle { ShadowToast.getTextOfLatestToast() == "手机号格式不正确" }
        assertFalse(getCode.isEnabled)
        // One second into the countdown the label reads 59S; 60 more seconds end it, restoring the
        // label and re-enabling the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("59S 重新获取", getCode.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("获取验证码", getCode.text.toString())
        assertTrue(getCode.isEnabled)

        type(activity, R.id.etPhoneNumber, "13800003333")
        tap(activity, R.id.tvGetCode)
        settle { smsCodes["13800003333"] != null }
        // An empty code is refused on the device before any request.
        tap(activity, R.id.tvCodeLogin)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        // Picks a code that is certain to differ from the real one: 222222 if the real code is
        // 111111, otherwise 111111.
        type(activity, R.id.etCode, if (smsCodes["13800003333"] == "111111") "222222" else "111111")
        tap(activity, R.id.tvCodeLogin)
        settle { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A refused code stores no token and leaves the login screen open.
        assertEquals("", token())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun everyLoginNeedsTheAgreeBox() {
        val activity = loginScreen(agree = false)
        for (id in listOf(R.id.tvLogin, R.id.ivPhoneLogin, R.id.ivWxLogin)) {
            // Resetting before each tap makes the assertion see the toast from this tap, not the
            // one left by the previous entry.
            ShadowToast.reset()
            tap(activity, id)
            assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        }
        // None of the three entries started an activity. The one-tap button is still shown, so the
        // phone-login tap did not switch the form either.
        assertNull(nextStarted())
        assertTrue(activity.findViewById<TextView>(R.id.tvLogin).isShown)
    }

    @Test
    fun oneTapAndWechatSignInCloseTheLoginScreen() {
        val oneTap = loginScreen()
        tap(oneTap, R.id.tvLogin)
        startedNext(MainActivity::class.java)
        // Looks up the signed-in account through the token the app stored; the !! fails the test
        // if the token maps to no user.
        val first = server.store.users[server.store.tokens[token()]]!!
        assertTrue(oneTap.isFinishing)

        // The same phone signs in to the same account.
        tap(loginScreen(), R.id.tvLogin)
        // The new token and the MainActivity start both arrive later, so both are checked together
        // in one settle. Each poll consumes one started intent.
        settle { server.store.tokens[token()] == first.id && nextStarted()?.component?.className == MainActivity::class.java.name }

        // Clearing preferences logs the device out. Blanking every unionid means no account
        // already holds the one the WeChat step returns.
        SharedPreferencesTool.clearPreference()
        server.store.users.values.forEach { it.wechat_unionid = "" }
        val login = loginScreen()
        tap(login, R.id.ivWxLogin)
        // The WXEntryActivity is built by hand from the intent the login screen started, so the
        // test drives the WeChat callback itself.
        Robolectric.buildActivity(WXEntryActivity::class.java, startedNext(WXEntryActivity::class.java)).setup()
        startedNext(MainActivity::class.java)
        val wechat = server.store.users[server.store.tokens[token()]]!!
        // The account reached through the new token carries the unionid the test expects, and the
        // app stores that same value under USER_WX.
        assertEquals("unionid-wxid_device", wechat.wechat_unionid)
        assertEquals(wechat.wechat_unionid, SharedPreferencesTool.getSharedPreferencesString("USER_WX"))
        assertTrue(login.isFinishing)
    }
}
