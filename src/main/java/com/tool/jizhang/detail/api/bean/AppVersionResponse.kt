/*
 * Response whose data, null by default, holds version, url, message and the is_force flag.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class AppVersionResponse : BaseResponse() {
    var data: AppVersion? = null

    class AppVersion {
        var is_force: Int = 0
        var version: String = ""
        var url: String = ""
        var msg: String = ""
    }
}
