/*
 * Checks the personal-information screen against the test server: avatar upload, nickname and
 * gender edits, moving a WeChat binding between accounts, binding a phone with an SMS code,
 * logging out and deleting the account. Each test signs in, opens the profile with the nickname
 * seeded in preferences, then taps rows and confirms popups through the latest shown PopupWindow.
 * Results are read on both sides: the server's user objects, uploads, bills and mission status,
 * and the app's shared preferences. Most steps settle on a condition because the app's answers
 * arrive after the click returns.
 */
package com.tool.jizhang

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.mine.ui.PersonalInformationActivity
import com.tool.jizhang.mine.ui.PhoneBindActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.wxapi.WXEntryActivity
import ledger.Bill
import ledger.missionCatalog
import ledger.missionStatus
import ledger.smsCodes
import ledger.uploads
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineProfileTest : LedgerTest() {

    /**
     * Content of the most recently shown PopupWindow; the !! fails the test if none has been
     * shown.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView

    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The profile as a signed-in user opens it (login stores the nickname it shows). */
    private fun profile(user: ledger.User): PersonalInformationActivity {
        SharedPreferencesTool.putSharedPreferences("USER_NICKNAME", user.nickname)
        return Robolectric.buildActivity(PersonalInformationActivity::class.java).setup().get()
    }

    /**
     * Asks missionStatus about the first catalog entry of the given kind. The tests expect 2 after
     * the matching binding.
     */
    private fun mission(user: ledger.User, kind: String) = missionStatus(user, missionCatalog.first { it.kind == kind })

    @Test
    fun avatarNicknameAndGenderAreSavedAndShown() {
        val user = signIn()
        val activity = profile(user)

        // Tapping the avatar row starts a picker for a result, which the test answers by hand.
        tap(activity, R.id.clPersonalInformation)
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A placeholder PNG in the cache dir gives a real file whose bytes can be compared with
        // the upload.
        val picture = File(activity.cacheDir, "avatar.png").apply { writeBytes(ledger.placeholderPng("avatar")) }
        val media = LocalMedia().apply { path = picture.path; compressPath = picture.path }
        // receiveResult hands the picker intent's result back to the activity as if the picker had
        // returned this media.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        settle { !SharedPreferencesTool.getSharedPreferencesString("USER_COVER").isNullOrEmpty() }
        assertEquals(user.cover, SharedPreferencesTool.getSharedPreferencesString("USER_COVER"))
        // Upload keys are the cover URL minus the server's base URL. Comparing bytes proves the
        // file itself went up, not just a path.
        assertArrayEquals(picture.readBytes(), uploads[user.cover.removePrefix(server.url())]!!.second)
        // A picture the picker leaves uncompressed is uploaded as it is.
        val first = user.cover
        // Only realPath is set here, with no compressPath, to check that the upload falls back to
        // the uncompressed file.
        val small = LocalMedia().apply { path = picture.path; realPath = picture.path }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(small)))
        settle { SharedPreferencesTool.getSharedPreferencesString("USER_COVER") != first }

        tap(activity, R.id.clPersonalInformation2)
        popup().findViewById<EditText>(R.id.etDialogContent).setText("小明")
        popup().findViewById<TextView>(R.id.tvDialogSure).performClick()
        // The row updates only after the server answers, hence the settle.
        settle { activity.findViewById<TextView>(R.id.tvPersonalInformationContent2).text.toString() == "小明" }

        tap(activity, R.id.clPersonalInformation3)
        // The test expects the woman choice to show as 女 and to be stored as gender 2.
        popup().findViewById<RadioButton>(R.id.rbWoman).performClick()
        popup().findViewById<TextView>(R.id.tvDialogSure).performClick()
        settle { activity.findViewById<TextView>(R.id.tvPersonalInformationContent3).text.toString() == "女" }
        // The server-side user object was changed, so both edits reached the server.
        assertEquals(listOf("小明", 2), listOf(user.nickname, user.gender))
    }

    @Test
    fun bindingWechatHeldElsewhereAsksThenMovesItAndPhoneBindingNeedsItsCode() {
        // holder already owns the unionid the WeChat step returns, which forces the conflict
        // prompt for user.
        val holder = signIn("13700000001").apply { wechat_unionid = "unionid-wxid_device" }
        val user = signIn("13700000002")
        val activity = profile(user)

        tap(activity, R.id.clPersonalInformation4)
        // The WeChat entry screen is built from the intent the profile tap started.
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java, nextStarted()).setup().get()
        settle { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        assertEquals("该微信已绑定其他账号，是否解除原绑定并绑定到当前账号？", popup().findViewById<TextView>(R.id.tvDialogContent).text.toString())
        // The WeChat screen waits open for the answer to the prompt.
        assertFalse(wx.isFinishing)
        popup().findViewById<TextView>(R.id.tvDialogSure).performClick()
        settle { wx.isFinishing }
        // Confirming clears the unionid from holder and sets it on user.
        assertEquals(listOf("", "unionid-wxid_device"), listOf(holder.wechat_unionid, user.wechat_unionid))
        assertEquals("unionid-wxid_device", SharedPreferencesTool.getSharedPreferencesString("USER_WX"))
        assertEquals(2, mission(user, "wechat"))

        val bind = Robolectric.buildActivity(PhoneBindActivity::class.java).setup().get()
        bind.findViewById<EditText>(R.id.etPhoneNumber).setText("13700000003")
        tap(bind, R.id.tvGetCode)
        settle { smsCodes["13700000003"] != null }
        // Picks 000000, or 999999 if 000000 happens to be the real code, so the first attempt is
        // always wrong.
        bind.findViewById<EditText>(R.id.etCode).setText("000000".takeIf { it != smsCodes["13700000003"] } ?: "999999")
        tap(bind, R.id.tvPhoneBind)
        settle { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The real code binds the phone and closes the screen.
        bind.findViewById<EditText>(R.id.etCode).setText(smsCodes["13700000003"])
        tap(bind, R.id.tvPhoneBind)
        settle { bind.isFinishing }
        assertEquals("13700000003", user.phone)
        assertEquals("13700000003", SharedPreferencesTool.getSharedPreferencesString("USER_PHONE"))
        assertEquals(2, mission(user, "phone"))
    }

    @Test
    fun logoutEndsTheTokenAndDeleteAccountRemovesTheUser() {
        val user = signIn("13600000001")
        // The token is captured before logout so the test can check that the server dropped it.
        val token = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")!!
        val activity = profile(user)
        tap(activity, R.id.tvLogout)
        popup().findViewById<TextView>(R.id.tvDialogSure).performClick()
        settle { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("", SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN"))
        assertFalse(server.store.tokens.containsKey(token))
        // Logout ends only the session; the account itself stays on the server.
        assertTrue(server.store.users.containsKey(user.id))

        val gone = signIn("13600000002")
        // The bill is put straight into the server store so the test can check that deleting the
        // account removes it too.
        val bill = Bill(server.store.nextId(), 1, gone.id).also { server.store.bills[it.id] = it }
        val again = profile(gone)
        tap(again, R.id.tvLogoutUser)
        popup().findViewById<TextView>(R.id.tvDialogSure).performClick()
        settle { again.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertFalse(server.store.users.containsKey(gone.id))
        assertFalse(server.store.bills.containsKey(bill.id))
        // Reading with default 0 and getting -1 shows the app wrote -1 rather than removing the
        // key.
        assertEquals(-1, SharedPreferencesTool.getSharedPreferencesInt("USER_ID", 0))
    }
}
