/*
 * Holds a network callback but makes no requests of its own.
 */
package com.tool.jizhang.detail.mvvm.model

import com.tool.jizhang.base.IBaseNetworkCallback

class AdModel(private var networkCallback: IBaseNetworkCallback) {

}
