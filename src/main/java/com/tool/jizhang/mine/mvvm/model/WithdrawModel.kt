/*
 * Keeps the network callback supplied at construction, reachable and replaceable through a public
 * property.
 */
package com.tool.jizhang.mine.mvvm.model

import com.google.android.material.tabs.TabLayout
import com.tool.jizhang.base.IBaseNetworkCallback

class WithdrawModel(var networkCallback: IBaseNetworkCallback) {
    fun setTabLayoutItem(mTabLayout: TabLayout) {
    }
}
