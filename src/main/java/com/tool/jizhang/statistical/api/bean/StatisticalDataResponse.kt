package com.tool.jizhang.statistical.api.bean

import com.tool.jizhang.base.BaseResponse

/**
 * Only code and msg are read from this response.
 */
class StatisticalDataResponse : BaseResponse()
