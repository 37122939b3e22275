/*
 * Fields for creating an account book; each one defaults to empty or zero.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class AddBookRequest : BaseRequest() {
    var name: String = ""
    var cover: String = ""
    var is_one: Int = 0
    var group_id: Int = 0
}
