package com.tool.jizhang.detail.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of a CommonTabLayout: its title and the icons for the selected and unselected states.
 */
class TabEntity(
    var title: String,
    var selectedIcon: Int,
    var unSelectedIcon: Int
) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
