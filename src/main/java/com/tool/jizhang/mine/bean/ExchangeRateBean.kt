/*
 * Holder built by its constructor: two names, an Int img and a rate string.
 */
package com.tool.jizhang.mine.bean

class ExchangeRateBean (
    var name: String, var currencyName: String,
    var img: Int, var exchangeRate: String
)
