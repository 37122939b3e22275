/*
 * Carries voice bill data that may be null, so any reader must handle null.
 */
package com.tool.jizhang.detail.event

import com.tool.jizhang.detail.api.bean.VoiceBillResponse

class ManualRecordEvent(var data: VoiceBillResponse.VoiceBillData?)
