/*
 * Defines the app-wide constants: string keys whose value is their own name (profile fields, ad
 * countdown and task state, switches and book ids), integer request and result codes, and the
 * addresses of the agreement pages. Code that stores or reads a value by one of these keys only
 * matches as long as the string stays the same, so changing a key's text changes which entry is
 * read or written. The integer codes fall in separate ranges (1001–1004, 2000, 3001), so a handler
 * that compares them can tell each one apart.
 */
package com.tool.jizhang.base

/**
 * Key string for the app configuration entry; its value equals the constant's name, as with every
 * other key here.
 */
const val APP_CONFIGURATION: String = "APP_CONFIGURATION"

/**
 * Permission request code 2000, kept apart from the 1001–1004 and 3001 codes so comparisons
 * between them never clash.
 */
const val AD_PERMISSIONS_CODE: Int = 2000
/**
 * 提供用户协议
 */
const val USER_AGREEMENT_URL: String =
    "https://files.example/ssdb/ssdb_userpro.html"
/**
 * 隐私协议
 */
const val PRIVACY_POLICY_AGREEMENT_URL: String =
    "https://legal.example/static/privacy.html"

/**
 * 律师入驻协议
 */
const val LAWYER_COOPERATION_AGREEMENT_URL: String =
    "https://legal.example/static/advLawyerProtocolA.html"
/**
 * 是否同意过用户协议
 */
const val USER_PROTOCOL_IS_AGREE: String = "USER_PROTOCOL_IS_AGREE"

/**
 * 注册
 */
const val REGISTER: Int = 1001

/**
 * 注册成功
 */
const val REGISTER_SUCCEED: Int = 1002

/**
 * 重置密码
 */
const val RESET_PASSWORD: Int = 1003

/**
 * 重置密码成功
 */
const val RESET_PASSWORD_SUCCEED: Int = 1004

/**
 * Key for the SHUFFLING_AD entry, spelled exactly as the constant.
 */
const val SHUFFLING_AD: String = "SHUFFLING_AD"

/**
 * First of the user profile keys, along with USER_ID, USER_TOKEN and the nickname, cover, gender
 * and USER_WX keys below.
 */
const val USER_PHONE: String = "USER_PHONE"

/**
 * 用户id
 * */
const val USER_ID: String = "USER_ID"
/**
 * 用户token
 * */
const val USER_TOKEN: String = "USER_TOKEN"
/**
 * 操作完成之后的result Code
 */
const val EDIT_RESULT_CODE: Int = 3001

/**
 * Key for the stored user nickname.
 */
const val USER_NICKNAME: String = "USER_NICKNAME"

/**
 * Key for the user's cover entry.
 */
const val USER_COVER: String = "USER_COVER"

/**
 * Key for the user's gender entry.
 */
const val USER_GENDER: String = "USER_GENDER"

/**
 * Key named USER_WX, with the same string as its value.
 */
const val USER_WX: String = "USER_WX"

/**
 * 用户激活时间
 * */
const val CREATE_TIME: String = "CREATE_TIME"

/**
 * 连续签到
 */
const val CONTINUOUS_SIGN_IN: String = "CONTINUOUS_SIGN_IN"

/**
 * 钱包金币
 */
const val WALLET_COIN: String = "WALLET_COIN"

/**
 * 广告奖励金币剩余次数
 */
const val USER_VIDEO_COIN_TIME: String = "USER_VIDEO_COIN_TIME"

/**
 * 广告挖金币倒计时
 */
const val USER_VIDEO_COUNTDOWN_TIME: String = "USER_VIDEO_COUNTDOWN_TIME"

/**
 * 广告挖金币倒计时完成
 */
const val IS_VIDEO_COUNTDOWN_FINISH: String = "IS_VIDEO_COUNTDOWN_FINISH"

/**
 * 广告挖金币1倒计时
 */
const val USER_VIDEO_COUNTDOWN_TASK_TIME1: String = "USER_VIDEO_COUNTDOWN_TASK_TIME1"

/**
 * 广告挖金币2倒计时
 */
const val USER_VIDEO_COUNTDOWN_TASK_TIME2: String = "USER_VIDEO_COUNTDOWN_TASK_TIME2"

/**
 * 广告挖金币3倒计时
 */
const val USER_VIDEO_COUNTDOWN_TASK_TIME3: String = "USER_VIDEO_COUNTDOWN_TASK_TIME3"

/**
 * 广告挖金币4倒计时
 */
const val USER_VIDEO_COUNTDOWN_TASK_TIME4: String = "USER_VIDEO_COUNTDOWN_TASK_TIME4"

/**
 * 广告挖金币1是否结束
 */
const val IS_VIDEO_TASK_COUNTDOWN_FINISH1: String = "IS_VIDEO_TASK_COUNTDOWN_FINISH1"

/**
 * 广告挖金币2是否结束
 */
const val IS_VIDEO_TASK_COUNTDOWN_FINISH2: String = "IS_VIDEO_TASK_COUNTDOWN_FINISH2"

/**
 * 广告挖金币3是否结束
 */
const val IS_VIDEO_TASK_COUNTDOWN_FINISH3: String = "IS_VIDEO_TASK_COUNTDOWN_FINISH3"

/**
 * 广告挖金币4是否结束
 */
const val IS_VIDEO_TASK_COUNTDOWN_FINISH4: String = "IS_VIDEO_TASK_COUNTDOWN_FINISH4"

/**
 * 广告挖金币1
 */
const val USER_VIDEO_TASK_CURRENT_TIME1: String = "USER_VIDEO_TASK_CURRENT_TIME1"

/**
 * 广告挖金币2
 */
const val USER_VIDEO_TASK_CURRENT_TIME2: String = "USER_VIDEO_TASK_CURRENT_TIME2"

/**
 * 广告挖金币3
 */
const val USER_VIDEO_TASK_CURRENT_TIME3: String = "USER_VIDEO_TASK_CURRENT_TIME3"

/**
 * 广告挖金币4
 */
const val USER_VIDEO_TASK_CURRENT_TIME4: String = "USER_VIDEO_TASK_CURRENT_TIME4"

/**
 *  快速记账
 */
const val FAST_RECORDING_SWITCH: String = "FAST_RECORDING_SWITCH"


/**
 *  广告免费金币次数
 */
const val USER_FREE_COIN_NUM: String = "USER_FREE_COIN_NUM"

/**
 *  广告免费金币倒计时
 */
const val USER_FREE_COIN_TIME: String = "USER_FREE_COIN_TIME"

/**
 *  跳转添加账本
 */
const val BOOK_ID: String = "BOOK_ID"

/**
 *  跳转多个账本
 */
const val MANY_RECORD_BOOK_ID: String = "MANY_RECORD_BOOK_ID"

/**
 * 明日之后
 */
const val TOMORROW_TODAY: String = "TOMORROW_TODAY"
