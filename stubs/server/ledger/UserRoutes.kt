// Stand-in for the app's backend: sign-in. The SMS gateway is a plain stand-in: the code it would
// text is printed on the server's log, the phone's inbox here.
package ledger

/** The last SMS code issued per phone number (the phones' inboxes). */
val smsCodes = HashMap<String, String>()

/** Whether [code] is the last SMS code issued to [phone] (and not yet used). */
fun smsCodeMatches(phone: String, code: String) = code.isNotEmpty() && smsCodes[phone] == code

/** A code is good for one sign-in or bind. */
fun smsCodeUsed(phone: String) = smsCodes.remove(phone)

/** Users by the one-tap token that JVerification's stand-in holds for its phone. */
private val oneTapUsers = HashMap<String, Int>()

fun installUserRoutes(server: LedgerServer) {
    val store = server.store

    // MineApi.getVerificationCode (VerificationCodeRequest: phone) -> BaseResponse.
    server.route("POST", "/bill/users/sms") { call ->
        val phone = call.json().get("phone")?.asString ?: ""
        if (!phone.matches(Regex("1\\d{10}"))) return@route refuse(20001, "手机号格式不正确")
        val code = (100000 + java.util.Random().nextInt(900000)).toString()
        smsCodes[phone] = code
        println("[ledger] SMS to $phone: 验证码 $code")
        ok()
    }

    // MineApi.login (LoginRequest) -> LoginResponse. login_type "1" is one-tap (the token in
    // phone), "2" phone + SMS code, "3" WeChat (its ids from the token URL in MineRoutes).
    server.route("POST", "/bill/users/login") { call ->
        val body = call.json()
        val type = body.get("login_type")?.asString ?: ""
        val phone = body.get("phone")?.asString ?: ""
        val user: User
        var isNew = 0
        when (type) {
            "2" -> {
                val code = body.get("sms_code")?.asString ?: ""
                if (!smsCodeMatches(phone, code)) return@route refuse(20002, "验证码错误")
                smsCodeUsed(phone)
                user = store.users.values.firstOrNull { it.phone == phone } ?: store.newUser().also {
                    it.phone = phone
                    it.nickname = "用户" + phone.takeLast(4)
                    isNew = 1
                }
            }
            "1" -> {
                if (phone.isEmpty()) return@route refuse(20004, "一键登录失败")
                user = oneTapUsers[phone]?.let { store.users[it] } ?: store.newUser().also {
                    oneTapUsers[phone] = it.id
                    it.nickname = "用户" + it.id
                    isNew = 1
                }
            }
            "3" -> {
                val unionid = body.get("wechat_unionid")?.asString ?: ""
                if (unionid.isEmpty()) return@route refuse(20005, "微信授权失败")
                user = store.users.values.firstOrNull { it.wechat_unionid == unionid } ?: store.newUser().also {
                    it.wechat_unionid = unionid
                    it.wechat_openid = body.get("wechat_openid")?.asString ?: ""
                    it.nickname = "微信用户" + it.id
                    isNew = 1
                }
            }
            else -> return@route refuse(20003, "不支持的登录方式")
        }
        ok(loginData(user, store.issueToken(user), isNew))
    }
}

/** LoginResponse.data for a signed-in user. */
fun loginData(user: User, token: String, isNew: Int) = mapOf(
    "gender" to user.gender, "is_new" to isNew, "user_id" to user.id, "token" to token,
    "nickname" to user.nickname, "cover" to user.cover, "phone" to user.phone,
    "create_time" to user.create_time, "wechat_unionid" to user.wechat_unionid
)
