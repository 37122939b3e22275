package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

/**
 * Only code and msg are read from this response.
 */
class GetBudgetResponse : BaseResponse()
