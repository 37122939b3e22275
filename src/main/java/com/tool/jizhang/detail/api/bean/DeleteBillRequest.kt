/*
 * Names the bill to delete; bill_id starts at -1 until set.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseRequest

class DeleteBillRequest : BaseRequest() {
    var bill_id: Int = -1
}
