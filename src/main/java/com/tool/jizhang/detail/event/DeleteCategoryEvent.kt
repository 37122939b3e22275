/*
 * Carries a UserCategory together with an isPay flag and contains no logic.
 */
package com.tool.jizhang.detail.event

import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse

class DeleteCategoryEvent(var recordingTypeBean: GetUserCategoryResponse.UserCategory, var isPay:Boolean)
