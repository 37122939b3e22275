/*
 * Runs RecordingActivity under Robolectric on a 360 by 780 dp screen for a signed-in user. One
 * test adds a custom category from the icon grid and removes it again, checking server.store and
 * both lists. The other two check that the category settings page comes back after the activity is
 * rebuilt, either from a parcelled saved state or through recreate. openSettings opens those
 * settings for those two tests.
 */
package com.tool.jizhang

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.detail.ui.RecordingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class CategoryTest : LedgerTest() {

    @Test
    fun aCustomCategoryIsAddedFromTheIconGridAndDeleted() {
        val user = signIn()
        val controller = Robolectric.buildActivity(RecordingActivity::class.java).setup()
        val screen = controller.get().window.decorView
        // Returns the names of the categories whose owner_id is the user's, read under the store's
        // lock. The list is expected to hold only 宠物 after the add and to be empty after the
        // removal.
        fun own() = synchronized(server.store) { server.store.categories.filter { it.owner_id == user.id }.map { it.name } }
        // The income categories come after the pay ones; the settings screen gets both.
        await { screen.withText("自定义").isNotEmpty() }
        screen.tapText("收入")
        await { screen.withText("工资").isNotEmpty() }
        screen.tapText("支出")
        await { screen.withText("餐饮").isNotEmpty() }
        screen.tapText("自定义")
        await { screen.withText("+ 添加类别").isNotEmpty() }
        screen.tapText("+ 添加类别")
        await { (screen.findViewById<RecyclerView>(R.id.rvCategory)?.childCount ?: 0) > 0 }
        // The first icon of the grid is chosen before a name is typed.
        screen.findViewById<RecyclerView>(R.id.rvCategory).getChildAt(0).performClick()
        val name = screen.findViewById<TextView>(R.id.etCategory)

        // A name the user already has is refused by the server, and its msg is the toast.
        name.text = "餐饮"
        screen.findViewById<View>(R.id.tvFinish).performClick()
        // The refused name leaves the form in place, so the same field is renamed and finished
        // again.
        await { ShadowToast.getTextOfLatestToast() == "类别名称已存在" }
        name.text = "宠物"
        screen.findViewById<View>(R.id.tvFinish).performClick()
        await { screen.withText("类别设置").isNotEmpty() && screen.withText("宠物").isNotEmpty() }
        assertEquals(listOf("宠物"), own())

        // The settings list offers the custom category, not the defaults, for removal.
        val rows = screen.findViewById<RecyclerView>(R.id.rvCategorySetting)
        // A row counts as removable when its ivReduce is shown, and only 宠物 is expected to have
        // one.
        val removable = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<View>(R.id.ivReduce).isShown }
        assertEquals(listOf("宠物"), removable.map { it.findViewById<TextView>(R.id.tvRecordingContent).text.toString() })
        removable.single().findViewById<View>(R.id.ivReduce).performClick()
        // The removal is confirmed with 确定 in the popup the shadow application recorded last.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.tapText("确定")
        await { own().isEmpty() && screen.withText("宠物").isEmpty() }

        // Back in the recorder the category is gone too.
        screen.findViewById<View>(R.id.ivBack).performClick()
        await { screen.withText("支出").isNotEmpty() && screen.withText("餐饮").isNotEmpty() }
        assertTrue(screen.withText("宠物").isEmpty())
        // The controller is destroyed so the activity does not outlive the test.
        controller.destroy()
    }

    /** The recorder with its category settings (自定义) open, for a user just signed in. */
    private fun openSettings(): ActivityController<RecordingActivity> {
        signIn()
        val controller = Robolectric.buildActivity(RecordingActivity::class.java).setup()
        val screen = controller.get().window.decorView
        await { screen.withText("自定义").isNotEmpty() }
        screen.tapText("自定义")
        await { screen.withText("类别设置").isNotEmpty() && screen.withText("餐饮").isNotEmpty() }
        return controller
    }

    @Test
    fun categorySettingsKeepTheirNamesWhenRebuiltFromSavedState() {
        val controller = openSettings()

        // The system stops the screen in the background and later rebuilds it from its parcelled state.
        val saved = Bundle()
        // The activity goes through pause and stop before its state is saved, and is then
        // destroyed, as a screen in the background would be.
        controller.pause().stop().saveInstanceState(saved).destroy()
        // The bundle is written into a Parcel and read back after setDataPosition(0) rewinds it,
        // so every saved value has to survive parcelling.
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        // The bundle is read with the test class's loader so that the app's parcelled classes can
        // be rebuilt.
        val again = Robolectric.buildActivity(RecordingActivity::class.java).setup(parcel.readBundle(javaClass.classLoader))
        await { again.get().window.decorView.withText("类别设置").isNotEmpty() && again.get().window.decorView.withText("餐饮").isNotEmpty() }
        again.destroy()
    }

    @Test
    fun theCategorySettingsSurviveARotation() {
        val controller = openSettings()

        // recreate destroys and rebuilds the activity within the same controller, as a
        // configuration change does.
        controller.recreate()
        await { controller.get().window.decorView.withText("类别设置").isNotEmpty() }
        controller.destroy()
    }
}
