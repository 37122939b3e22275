/*
 * Carries one UserCategory and has no other state or behavior.
 */
package com.tool.jizhang.detail.event

import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse

class SelectIconUrlEvent(var categoryBean: GetUserCategoryResponse.UserCategory)
