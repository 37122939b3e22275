/*
 * Holds two parallel nullable groups of ad identifiers with the same six string fields. Four field
 * names repeat the list names in AdConfigurationResponse, and banner has no list there.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class AdIdResponse : BaseResponse() {
    var data: AdId? = null

    class AdId {
        var chuanshanjia: ChuanshanjiaDTO? = null
        var youlianghui: YoulianghuiDTO? = null

        class ChuanshanjiaDTO {
            var appid: String = ""
            var xuanfu: String = ""
            var fuli: String = ""
            var fanbei: String = ""
            var open: String = ""
            var banner: String = ""
        }

        class YoulianghuiDTO {
            var appid: String = ""
            var xuanfu: String = ""
            var fuli: String = ""
            var fanbei: String = ""
            var open: String = ""
            var banner: String = ""
        }
    }
}
