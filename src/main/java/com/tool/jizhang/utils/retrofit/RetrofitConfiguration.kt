package com.tool.jizhang.utils.retrofit

const val BASE_URL = "https://m.ledger-server.example" //接口地址

/**
 * System property that, when set, replaces BASE_URL (e.g. http://127.0.0.1:PORT for a backend on
 * this machine).
 */
const val BASE_URL_SETTING = "jizhang.base_url"

/**
 * All three timeouts are in seconds, applied with TimeUnit.SECONDS.
 */
const val CONNECT_TIMEOUT = 10L//连接超时
const val READ_TIMEOUT = 10L//读取超时
const val WRITE_TIMEOUT = 10L//写入超时

const val JSON_LOG = "JSON_LOG"
