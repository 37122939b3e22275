/*
 * Starts the app under Robolectric and checks that its application object is MyApp and is the same
 * instance as MyApp.sMyApplication. It then shows a CommonPopupWindow over a bare activity and
 * clicks the popup's tvDialogSure view.
 */
package com.tool.jizhang

import android.app.Activity
import android.widget.TextView
import com.tool.jizhang.widget.CommonPopupWindow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsAndCommonPopupRunsItsConfirmAction() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApp)
        assertSame(app, MyApp.sMyApplication)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var confirmed = false
        // The confirm lambda only sets confirmed, so the assertions after the click show that one
        // click both ran it and dismissed the popup.
        val popup = CommonPopupWindow(activity, "提示", "确定删除吗？", true) { confirmed = true }
        popup.showAsDropDown(activity.window.decorView)
        assertTrue(popup.isShowing)

        popup.contentView.findViewById<TextView>(R.id.tvDialogSure).performClick()
        assertTrue(confirmed)
        assertFalse(popup.isShowing)
    }
}
