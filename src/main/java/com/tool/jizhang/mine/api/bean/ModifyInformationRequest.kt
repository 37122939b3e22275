/*
 * Profile edit request: nickname, cover, phone and gender, all defaulting to empty or zero.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseRequest

class ModifyInformationRequest : BaseRequest() {
    var nickname: String = ""
    var cover: String = ""
    var phone: String = ""
    var gender: Int = 0
}
