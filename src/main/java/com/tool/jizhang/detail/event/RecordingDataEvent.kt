/*
 * Carries one bill list entry together with a Boolean named isManyRecord.
 */
package com.tool.jizhang.detail.event

import com.tool.jizhang.detail.api.bean.GetBillResponse

class RecordingDataEvent(var addBillDataDTO: GetBillResponse.GetBillDataDTO.BillListDTO, var isManyRecord:Boolean)
