package com.tool.jizhang

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.many_record.ui.ManyPeopleRecordFragment
import com.tool.jizhang.mine.ui.MineFragment
import com.tool.jizhang.utils.retrofit.BASE_URL_SETTING
import com.tool.jizhang.welfare.ui.WelfareStatisticalFragment
import ledger.LedgerServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        private lateinit var server: LedgerServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = LedgerServer.start(0, File("stubs/ledger-settings.json"))
            System.setProperty(BASE_URL_SETTING, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(BASE_URL_SETTING)
        }
    }

    @Test
    fun mainActivityWithoutAppConfigurationShowsStatisticsAsItsThirdTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager>(R.id.mainViewPager)
        assertEquals(4, pager.adapter!!.count)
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
