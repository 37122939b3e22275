/*
 * An empty subclass of BaseBean, so every field comes from BaseBean.
 */
package com.tool.jizhang.data

class LoginResp : BaseBean()
