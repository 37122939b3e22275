/*
 * Carries a single UserCategory in a mutable property and has no behavior.
 */
package com.tool.jizhang.detail.event

import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse

class AddCategoryEvent(var recordingTypeBean: GetUserCategoryResponse.UserCategory)
