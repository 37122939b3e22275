package com.tool.jizhang.base

/**
 * 服务器返回数据基类
 * code 10000 means success; msg is the server's text for the result and may be absent.
 * responseName is not part of the body: models set it after a response arrives so that one
 * callback can tell the calls apart.
 */
open class BaseResponse {
    //返回码
    var code: Int = 0

    //返回信息
    @get:JvmName("msg")
    var msg: String? = null

    /**
     * Same value as the msg property, for callers written in getter form.
     */
    fun getMsg(): String? = msg

    //请求名称, 本地使用, 不参与序列化
    @Transient
    var responseName: String = ""
}
