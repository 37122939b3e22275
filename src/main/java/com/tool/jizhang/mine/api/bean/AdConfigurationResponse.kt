/*
 * Holds the parsed ad configuration: four nullable lists whose elements all have the same shape, a
 * single sdk_id number.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class AdConfigurationResponse : BaseResponse() {
    var data: AdConfiguration? = null

    class AdConfiguration {

        var fuli: List<FuliDTO>? = null
        var fanbei: List<FanbeiDTO>? = null
        var xuanfu: List<XuanfuDTO>? = null
        var open: List<OpenDTO>? = null

        /**
         * Each element keeps sdk_id at 0 until parsing sets it.
         */
        class FuliDTO {
            var sdk_id: Int = 0
        }

        class FanbeiDTO {
            var sdk_id: Int = 0
        }

        class XuanfuDTO {
            var sdk_id: Int = 0
        }

        class OpenDTO {
            var sdk_id: Int = 0
        }
    }
}
