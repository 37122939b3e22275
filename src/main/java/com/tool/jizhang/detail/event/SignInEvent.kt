/*
 * Wraps SignInBean data that may be null, so readers must handle the null case.
 */
package com.tool.jizhang.detail.event

import com.tool.jizhang.detail.api.bean.SignInResponse

class SignInEvent(var data: SignInResponse.SignInBean?)
