/*
 * Holds an IBaseNetworkCallback and exposes setTabLayoutItem, which receives a TabLayout.
 */
package com.tool.jizhang.mine.mvvm.model

import com.google.android.material.tabs.TabLayout
import com.tool.jizhang.base.IBaseNetworkCallback

class HistoryRecordModel(var networkCallback: IBaseNetworkCallback) {
    fun setTabLayoutItem(mTabLayout: TabLayout) {
    }
}
