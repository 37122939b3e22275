/*
 * Request body with one nullable string field, which is null until assigned.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class VoiceBillRequest : BaseRequest() {

    // words  语音转成的文字
    var words :String? = null
}
