package com.tool.jizhang.utils.retrofit

const val BASE_URL = "https://m.ledger-server.example" //接口地址

/**
 * All three timeouts are in seconds, applied with TimeUnit.SECONDS.
 */
const val CONNECT_TIMEOUT = 10L//连接超时
const val READ_TIMEOUT = 10L//读取超时
const val WRITE_TIMEOUT = 10L//写入超时

const val JSON_LOG = "JSON_LOG"
