// Stand-in for the app's backend: sign-in. The SMS gateway is a plain stand-in: the code it would
// text is printed on the server's log, the phone's inbox here.
package ledger

/** The last SMS code issued per phone number. */
private val smsCodes = HashMap<String, String>()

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

    // MineApi.login (LoginRequest) -> LoginResponse. login_type "2" is phone + SMS code.
    server.route("POST", "/bill/users/login") { call ->
        val body = call.json()
        val type = body.get("login_type")?.asString ?: ""
        val phone = body.get("phone")?.asString ?: ""
        val user: User
        var isNew = 0
        when (type) {
            "2" -> {
                val code = body.get("sms_code")?.asString ?: ""
                if (code.isEmpty() || smsCodes[phone] != code) return@route refuse(20002, "验证码错误")
                smsCodes.remove(phone)
                user = store.users.values.firstOrNull { it.phone == phone } ?: store.newUser().also {
                    it.phone = phone
                    it.nickname = "用户" + phone.takeLast(4)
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
