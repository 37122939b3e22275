/*
 * Checks MainActivity's bottom tabs, exit on a second back press, and the update popup. The tab
 * views are the children of the tab bar's first child, and the tap sequence shows five slots
 * mapped onto four pages: slots 4, 3 and 1 go to pages 3, 2 and 1, and slot 2 leaves the page as
 * it is. The update tests set a version on the server settings, start the activity, and wait with
 * settle for a popup.
 */
package com.tool.jizhang

import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.tool.jizhang.detail.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainShellTest : LedgerTest() {

    private fun tapTab(activity: MainActivity, index: Int) {
        // The tab bar's first child holds one view per tab slot.
        val tabs = activity.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(0) as ViewGroup
        tabs.getChildAt(index).performClick()
    }

    @Test
    fun tabsSwitchPagesAndTheCentreSlotKeepsThePage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.mainViewPager)

        tapTab(activity, 4)
        assertEquals(3, pager.currentItem)
        tapTab(activity, 3)
        assertEquals(2, pager.currentItem)
        // The pager was already on page 2, so this shows only that the centre slot moves to no
        // other page.
        tapTab(activity, 2)
        assertEquals(2, pager.currentItem)
        tapTab(activity, 1)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun backTwiceExits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

        // The first back press shows a toast and keeps the activity open.
        activity.dispatchKeyEvent(back)
        assertFalse(activity.isFinishing)
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast())
        // A second back press right after the first finishes the activity.
        activity.dispatchKeyEvent(back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newerVersionShowsTheUpdatePopup() {
        server.settings.app_version!!.version = "2.0"
        server.settings.app_version!!.msg = "修复了一些问题"
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        settle { app.latestPopupWindow?.isShowing == true }
        val texts = mutableListOf<String>()
        // Collects the text of every TextView in the popup's view tree, going depth first.
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(app.latestPopupWindow!!.contentView)
        assertTrue(texts.toString(), texts.contains("修复了一些问题"))
    }

    @Test
    fun aThreePartVersionAboveTheInstalledOneShowsTheUpdatePopup() {
        // A version string with three parts is enough to bring up the popup.
        server.settings.app_version!!.version = "1.0.1"
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        settle { app.latestPopupWindow?.isShowing == true }
    }
}
