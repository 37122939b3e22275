/*
 * Mutable record whose integer fields start at -1 to mean unset, and whose isPay flag starts as
 * true.
 */
package com.tool.jizhang.detail.bean

class DetailBean {
    var recordingImg: Int = -1
    var recordingSelectImg: Int = -1
    var recordingName: String? = null
    var isPay: Boolean = true
    var spendMoney: String? = null
    var recordingID: Int = -1

    var date: String? = null
}
