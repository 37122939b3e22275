/*
 * Base request body: every request carries a request name and a device ID, both empty strings by
 * default.
 */
package com.tool.jizhang.base

open class BaseRequest {
    var request_name:String = ""
    //设备ID
    var device_id: String = ""
}
