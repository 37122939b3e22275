/*
 * Covers the 我的 tools screens against the test server: the tip order, the exchange-rate list,
 * invite codes and their reward, feedback chat, settings cache and links, and the wallet. Tests
 * sign in, open a screen, act on it through clicks, popups or a direct API call, and then settle
 * on what the screen shows or on the server's records such as orders, coins and feedback. Invite
 * checks switch between two signed-in users with signInAs to see both sides of a code.
 */
package com.tool.jizhang

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.mine.api.bean.FillInviteCodeRequest
import com.tool.jizhang.mine.ui.ExchangeRateActivity
import com.tool.jizhang.mine.ui.FeedbackActivity
import com.tool.jizhang.mine.ui.InviteFriendsActivity
import com.tool.jizhang.mine.ui.PayActivity
import com.tool.jizhang.mine.ui.SettingActivity
import com.tool.jizhang.mine.ui.WalletActivity
import com.tool.jizhang.mine.ui.WebViewActivity
import com.tool.jizhang.utils.retrofit.RetrofitApi
import ledger.exchangeRateFile
import ledger.feedback
import ledger.grantCoins
import ledger.inviteCode
import ledger.orders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineToolsTest : LedgerTest() {

    @Test
    fun tipOrderIsRecordedForTheChosenAmountAndStaysUnpaid() {
        val user = signIn()
        val pay = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        // The amount chip appears only after the screen loads, so the test settles before tapping
        // it.
        settle { pay.shows("¥5") }
        pay.tap("¥5")
        pay.findViewById<View>(R.id.tvPay).performClick()
        // The order's answer sends the pay request to WeChat, which answers only a
        // WXPayEntryActivity: the app has none, so the tip screen stays as it was.
        settle { orders.any { it.user_id == user.id } }
        pass(1000)
        assertNull(nextStarted())
        assertFalse(pay.isFinishing)
        val order = orders.single { it.user_id == user.id }
        // The ¥5 choice is recorded as a total of 500, the amount times 100.
        assertEquals(500, order.total)
        assertEquals("NOTPAY", order.trade_state)
    }

    @Test
    fun exchangeRatesShowTheSixteenRowsOfTheDataFile() {
        val rates = Robolectric.buildActivity(ExchangeRateActivity::class.java).setup().get()
        val list = rates.findViewById<RecyclerView>(R.id.rvExchangeRate)
        // The list must reach 16 rows and show NZD before the row text is checked.
        settle { list.adapter!!.itemCount == 16 && rates.shows("NZD") }
        // The expected rate comes from the data file itself, so the check follows whatever the
        // file holds.
        val nzd = JsonParser.parseString(exchangeRateFile.readText()).asJsonObject["新西兰元"].asString
        assertTrue(rates.shows("新西兰") && rates.shows(nzd))
    }

    /** Types [code] into the invite page's fill-code popup and confirms it. */
    private fun fillInThePopup(code: String) {
        // Each call builds a fresh InviteFriendsActivity and opens its fill-code popup.
        Robolectric.buildActivity(InviteFriendsActivity::class.java).setup().get().findViewById<View>(R.id.tvFillCode).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        popup.findViewById<EditText>(R.id.etDialogInvitation).setText(code)
        popup.findViewById<View>(R.id.tvDialogSure).performClick()
    }

    @Test
    fun friendFillsTheCodeAndTheInviterClaimsTheReward() {
        val inviter = signIn("13800000001")
        val friend = signIn("13800000002")
        // The friend was signed in last, so the friend fills in the inviter's code.
        fillInThePopup(inviteCode(inviter))
        settle { ShadowToast.getTextOfLatestToast() == "填写成功" }

        signInAs(inviter)
        val invite = Robolectric.buildActivity(InviteFriendsActivity::class.java).setup().get()
        settle { invite.shows(friend.nickname) && invite.shows("邀请1位好友") }
        // The code is JZXX followed by the id in lowercase hex; an id of 26 gives JZXX1a.
        assertEquals("JZXX" + Integer.toHexString(inviter.id), invite.findViewById<TextView>(R.id.tvCode2).text.toString())
        // The first reward row's status icon is the claim button.
        val reward = invite.findViewById<RecyclerView>(R.id.rvReward).getChildAt(0)
        reward.findViewById<View>(R.id.ivInviteTaskStatus).performClick()
        settle { ShadowToast.getTextOfLatestToast() == "领取成功" }
        assertEquals(200, server.store.coinBalance(inviter))
    }

    @Test
    fun inviteCodesThatAreRefused() {
        val inviter = signIn("13800000003")
        val friend = signIn("13800000004")
        // An empty code stays in the popup and is not sent.
        fillInThePopup("")
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast())

        // Calls the API directly and blocks for its msg, so each server refusal is checked without
        // the UI.
        fun fill(code: String) = RetrofitApi.MINE_API.fillInviteCode(FillInviteCodeRequest().apply { this.code = code }).blockingGet().msg
        assertEquals("不能填写自己的邀请码", fill(inviteCode(friend)))
        // zz is not hex, so this code matches no user.
        assertEquals("邀请码不存在", fill("JZXXzz"))
        assertEquals("填写成功", fill(inviteCode(inviter)))
        // A second fill by the same user is refused even with a valid code.
        assertEquals("你已经填写过邀请码", fill(inviteCode(inviter)))
        signInAs(inviter)
        // After the friend has filled in the inviter's code, the inviter may not fill in the
        // friend's.
        assertEquals("不能互相填写邀请码", fill(inviteCode(friend)))
    }

    @Test
    fun feedbackIsAnsweredAndKeptAndAnEmptyMessageIsNotSent() {
        val user = signIn()
        var chat = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        chat.findViewById<View>(R.id.tvSend).performClick()
        // An empty message is refused on the device.
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast())

        chat.findViewById<EditText>(R.id.etProblem).setText("图表打不开")
        chat.findViewById<View>(R.id.tvSend).performClick()
        settle { chat.shows("已收到您的反馈「图表打不开」，我们会尽快处理。") }
        assertTrue(chat.shows("图表打不开"))
        // The input is cleared once the message is sent.
        assertEquals("", chat.findViewById<EditText>(R.id.etProblem).text.toString())

        // A new screen shows the earlier message, so the history is loaded from the server.
        chat = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        settle { chat.shows("图表打不开") }
        // The stored order is the user's message first, then the reply with send_id 0.
        assertEquals(listOf(user.id, 0), feedback[user.id]!!.map { it.send_id })

        // Another message binds the list again; the first keeps its time.
        chat.findViewById<EditText>(R.id.etProblem).setText("导出失败")
        chat.findViewById<View>(R.id.tvSend).performClick()
        val list = chat.findViewById<RecyclerView>(R.id.rvFeedback)
        // Two messages and two replies give four rows.
        settle { list.childCount == 4 }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tvTime).visibility)
    }

    @Test
    fun settingsShowAndClearTheCacheAndOpenThePages() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // 3 × 1024 bytes is 3072, shown as 3.00K.
        File(app.cacheDir, "pictures").writeBytes(ByteArray(3 * 1024))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("3.00K", settings.findViewById<TextView>(R.id.tvCacheNum).text)
        settings.tap("清除缓存")
        // Clearing needs a confirm in the popup, after which the size reads 0K and the file is
        // gone.
        settings.tap("清除", inPopup = true)
        assertEquals("0K", settings.findViewById<TextView>(R.id.tvCacheNum).text)
        assertFalse(File(app.cacheDir, "pictures").exists())

        settings.tap("类别设置")
        assertTrue(nextStarted()!!.let { it.component!!.className == RecordingActivity::class.java.name && it.getBooleanExtra("ADD_CATEGORY", false) })
        // The tap is repeated inside each settle poll until an intent carrying the privacy
        // AGREEMENT extra is started.
        settle { settings.tap("隐私政策"); nextStarted()?.getStringExtra("AGREEMENT") == "隐私协议" }
        settings.tap("关于我们")
        val about = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, about.component!!.className)
        assertEquals("关于我们", about.getStringExtra("AGREEMENT"))
    }

    @Test
    fun walletShowsTheUsersCoinsAndTheWithdrawScreens() {
        val user = signIn()
        synchronized(server.store) {
            // Both grants are made under the store lock.
            grantCoins(server.store, user, 120, "signup")
            grantCoins(server.store, user, 50, "video")
        }
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        settle { wallet.shows("视频奖励") }
        // 120 + 50 gives 170. Both grants happen today, so the current and today totals match.
        assertEquals("170", wallet.findViewById<TextView>(R.id.tvCurrentGoldNum).text)
        assertEquals("170", wallet.findViewById<TextView>(R.id.tvTodayGoldNum).text)
        assertEquals("0.02元", wallet.findViewById<TextView>(R.id.tvMoney).text)
        assertTrue(wallet.shows("签到奖励") && wallet.shows("120"))

        wallet.findViewById<View>(R.id.tvWithdrawNow).performClick()
        // The withdraw screen replaces the wallet's view, so the test waits until its record link
        // exists.
        settle { wallet.findViewById<View>(R.id.tvWithdrawalsRecord) != null }
        wallet.findViewById<View>(R.id.tvWithdrawalsRecord).performClick()
        settle { wallet.findViewById<RecyclerView>(R.id.rvHistoryRecord)?.adapter?.itemCount == 15 }
    }
}
