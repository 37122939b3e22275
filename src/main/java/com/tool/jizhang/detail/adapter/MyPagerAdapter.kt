/*
 * Supplies the four pages of the main pager from fixed fragment instances. It swaps the third page
 * for a statistics fragment depending on a stored configuration value.
 */
package com.tool.jizhang.detail.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tool.jizhang.detail.ui.DetailFragment
import com.tool.jizhang.many_record.ui.ManyPeopleRecordFragment
import com.tool.jizhang.mine.ui.MineFragment
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.welfare.ui.WelfareFragment
import com.tool.jizhang.welfare.ui.WelfareStatisticalFragment

class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
    fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    private val mFragments = mutableListOf<Fragment>(
        DetailFragment.sDetailFragment,
        ManyPeopleRecordFragment.sManyPeopleRecordFragment,
        WelfareFragment.newInstance(),
        MineFragment.sMineFragment,
    )

    override fun getItem(position: Int): Fragment {
        // Any value other than 1, including the default 0 when the key is missing, puts
        // WelfareStatisticalFragment at index 2. The check runs again on every getItem call and
        // changes mFragments in place.
        if (SharedPreferencesTool.getSharedPreferencesInt("APP_CONFIGURATION", 0) != 1) {
            mFragments[2] = WelfareStatisticalFragment.sWelfareStatisticalFragment
        }

        return mFragments[position]
    }

    override fun getCount(): Int = mFragments.size
}
