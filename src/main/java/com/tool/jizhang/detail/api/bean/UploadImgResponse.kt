package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class UploadImgResponse : BaseResponse() {
    /**
     * Null when the body has no data.
     */
    var data: UploadImgDTO? = null

    class UploadImgDTO {
        // Address of the uploaded file.
        var url: String = ""
    }
}
