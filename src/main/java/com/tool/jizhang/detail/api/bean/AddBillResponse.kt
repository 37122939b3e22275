/*
 * Response carrying added bills in GetBillResponse's bill entry shape; data starts null.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class AddBillResponse : BaseResponse() {

    var data: List<GetBillResponse.GetBillDataDTO.BillListDTO>? = null


}
