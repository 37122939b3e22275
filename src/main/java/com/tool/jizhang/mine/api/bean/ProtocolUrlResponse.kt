/*
 * Reply that lists agreements as name and url pairs inside a nullable payload.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class ProtocolUrlResponse : BaseResponse() {
    var data: ProtocolUrlBean? = null

    class ProtocolUrlBean {
        /**
         * Starts as an empty list, not null.
         */
        var agreement: MutableList<AgreementDTO> = mutableListOf()

        class AgreementDTO {
            var name = ""
            var url = ""
        }
    }
}
