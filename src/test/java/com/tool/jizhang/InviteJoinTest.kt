/*
 * Opens InvitationWindowActivity from a join_group link that carries an invite token, and checks
 * it against groups put straight into the server store. group() makes another user's group under
 * the store lock, with that user as admin and sole member. The tests sign a user in, wait with
 * settle for the inviter's nickname, and then tap confirm or cancel. They cover a successful join,
 * an unknown token, a repeat join, a join while logged out, and a lookup that answers after the
 * window is gone.
 */
package com.tool.jizhang

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.tool.jizhang.detail.ui.InvitationWindowActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import ledger.Group
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InviteJoinTest : LedgerTest() {

    /** A group of another user's, as creating one leaves it. */
    private fun group(token: String): Group = synchronized(server.store) {
        // This nickname is what tvDialogName shows once the lookup answers.
        val admin = server.store.newUser().apply { nickname = "小王" }
        Group(server.store.nextId(), "家庭账本", admin.id, token).also {
            it.members += admin.id
            server.store.groups[it.id] = it
        }
    }

    /**
     * Returns the controller before setup, so a test can step through the lifecycle itself.
     */
    private fun launch(token: String) = Robolectric.buildActivity(
        InvitationWindowActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("jzdd://jizhang/join_group?invite_token=$token"))
    )

    private fun open(token: String) = launch(token).setup().get()

    @Test
    fun linkShowsInviterAndGroupAndJoinAddsTheUser() {
        val group = group("tok-join")
        val me = signIn()
        val window = open("tok-join")
        settle { window.findViewById<TextView>(R.id.tvDialogName).text.toString() == "小王" }
        assertEquals("邀请你加入《家庭账本》群组，快和TA一起记账吧!", window.findViewById<TextView>(R.id.tvDialogHint).text.toString())

        window.findViewById<View>(R.id.tvDialogSure).performClick()
        settle { window.isFinishing }
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast())
        // The joining user is added after the admin in the group's member list.
        assertEquals(listOf(group.admin_id, me.id), group.members)
    }

    @Test
    fun expiredLinkClosesAndRefusedJoinsSayWhy() {
        // With no group behind the token, the window finishes on its own.
        assertTrue(open("no-such-token").let { w -> settle { w.isFinishing }; w.isFinishing })

        group("tok-twice")
        signIn()
        val window = open("tok-twice")
        settle { window.findViewById<TextView>(R.id.tvDialogName).text.toString() == "小王" }
        window.findViewById<View>(R.id.tvDialogSure).performClick()
        settle { window.isFinishing }
        // A second confirm from the same window makes the server refuse the join, because the user
        // is already a member.
        window.findViewById<View>(R.id.tvDialogSure).performClick()
        settle { ShadowToast.getTextOfLatestToast() == "你已在该群组中" }

        // Clearing preferences removes the stored token, so the next confirm asks the user to log
        // in.
        SharedPreferencesTool.clearPreference()
        val loggedOut = open("tok-twice")
        settle { loggedOut.findViewById<TextView>(R.id.tvDialogName).text.toString() == "小王" }
        loggedOut.findViewById<View>(R.id.tvDialogSure).performClick()
        settle { ShadowToast.getTextOfLatestToast() == "请先登录" }
    }

    @Test
    fun cancellingBeforeTheLookupAnswersLeavesTheClosedWindowAlone() {
        group("tok-late")
        signIn()
        // The server answers only after the user has cancelled and the window is gone.
        val window = synchronized(server.store) {
            val controller = launch("tok-late").setup()
            controller.get().findViewById<View>(R.id.tvDialogCancel).performClick()
            controller.pause().stop().destroy().get()
        }
        // Gives a late answer a second to reach the main looper.
        pass(1000)
        // The name keeps its placeholder: the late answer changed nothing in the destroyed window.
        assertEquals("好友", window.findViewById<TextView>(R.id.tvDialogName).text.toString())
    }
}
