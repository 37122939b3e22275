/*
 * Holds exchange rates as text, one property per currency. The property names carry no
 * serialization annotation, so any name-based JSON mapping must match them to the server's keys
 * exactly.
 */
package com.tool.jizhang.mine.api.bean

import com.tool.jizhang.base.BaseResponse

class ExchangeRateResponse : BaseResponse() {
    var data: ExchangeRateDTO? = null

    /**
     * Each rate defaults to an empty string, so a caller parsing one as a number must handle that
     * case.
     */
    class ExchangeRateDTO {
        var 丹麦克朗: String = ""
        var 加拿大元: String = ""
        var 南非兰特: String = ""
        var 卢布: String = ""
        var 挪威克朗: String = ""
        var 新加坡元: String = ""
        var 新台币: String = ""
        var 新西兰元: String = ""
        var 日元: String = ""
        var 林吉特: String = ""
        var 欧元: String = ""
        var 泰国铢: String = ""
        var 港币: String = ""
        var 澳大利亚元: String = ""
        var 澳门元: String = ""
        var 瑞典克朗: String = ""
        var 瑞士法郎: String = ""
        var 美元: String = ""
        var 英镑: String = ""
        var 菲律宾比索: String = ""
        var 韩元: String = ""
    }
}
