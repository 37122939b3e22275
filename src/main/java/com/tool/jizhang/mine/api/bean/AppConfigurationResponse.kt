/*
 * Holds the coin value from the app configuration endpoint, 0 until parsed.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class AppConfigurationResponse : BaseResponse() {
    var data: AppConfiguration? = null

    class AppConfiguration {
        var coin = 0
    }
}
