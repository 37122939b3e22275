/*
 * Models a response whose optional payload holds a bill id, a category id, an is_income integer
 * and text fields, including the amount as a string.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class VoiceBillResponse : BaseResponse() {
    var data: VoiceBillData? = null

    class VoiceBillData {
        var bill_id: Int = 0
        var category_id: Int = 0
        var is_income: Int = 0
        var amount :String = ""
        var name: String = ""
        var remark :String = ""
        var cover: String = ""
        var create_date: String = ""
    }
}
