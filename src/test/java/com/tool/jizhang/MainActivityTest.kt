/*
 * Starts MainActivity and runs the main looper once, without waiting for the network. It then
 * checks that the pager has four pages and that the fragment manager holds the detail,
 * many-people, statistics and mine fragments in that order, so statistics is the third page.
 */
package com.tool.jizhang

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.many_record.ui.ManyPeopleRecordFragment
import com.tool.jizhang.mine.ui.MineFragment
import com.tool.jizhang.welfare.ui.WelfareStatisticalFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : LedgerTest() {

    @Test
    fun mainActivityWithoutAppConfigurationShowsStatisticsAsItsThirdTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager>(R.id.mainViewPager)
        assertEquals(4, pager.adapter!!.count)
        // The fragment classes in the order the fragment manager lists them.
        val fragments = activity.supportFragmentManager.fragments.map { it.javaClass }
        assertEquals(
            listOf(
                DetailFragment::class.java,
                ManyPeopleRecordFragment::class.java,
                WelfareStatisticalFragment::class.java,
                MineFragment::class.java
            ),
            fragments
        )
    }
}
