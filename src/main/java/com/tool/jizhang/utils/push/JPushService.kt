/*
 * Subclasses JPush's JCommonService unchanged, so the library's default behaviour applies.
 */
package com.tool.jizhang.utils.push

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
