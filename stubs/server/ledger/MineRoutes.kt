// Stand-in for the app's backend: 我的 tab, login and profile: user info, one-tap and WeChat sign-in, uploads, binding, logout.
// It also stands in for WeChat's token URL (the app's wx token URL points here): a code from the
// WeChat OpenSDK stand-in ("wx-<account>-<nonce>") is good once and names the WeChat account.
package ledger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Codes WeChat's token URL has already answered. */
private val usedWxCodes = HashSet<String>()

private val imageTypes = mapOf("png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "gif" to "image/gif", "webp" to "image/webp")

/** Days in a row the user signed in on, up to today (or yesterday, if not yet today). */
fun signInsInRow(store: LedgerStore, user: User): Int {
    val days = store.signIns[user.id] ?: return 0
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val cal = Calendar.getInstance(Locale.CHINA)
    if (format.format(cal.time) !in days) cal.add(Calendar.DAY_OF_MONTH, -1)
    var n = 0
    while (format.format(cal.time) in days) {
        n++
        cal.add(Calendar.DAY_OF_MONTH, -1)
    }
    return n
}

/** The parts of a multipart/form-data body: name to (file name, content type, bytes). */
fun multipartParts(call: Call): Map<String, Triple<String, String, ByteArray>> {
    val boundary = call.header("Content-Type").substringAfter("boundary=", "").trim('"')
    if (boundary.isEmpty()) return emptyMap()
    return String(call.bodyBytes, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
        val head = part.substringBefore("\r\n\r\n", "")
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: ""
        val type = Regex("content-type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: ""
        val body = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        name to Triple(file, type, body.toByteArray(Charsets.ISO_8859_1))
    }.toMap()
}

/** The other users that hold what the bind names (the app asks before moving it). */
private fun holders(store: LedgerStore, user: User, bindType: String, phone: String, unionid: String): List<User> =
    store.users.values.filter {
        it !== user && if (bindType == "2") it.phone == phone else it.wechat_unionid == unionid
    }

fun installMineRoutes(server: LedgerServer) {
    val store = server.store

    // WeChat's sns/oauth2/access_token (MineApi.wxLogin) -> WxLoginResponse, not in the app's envelope.
    server.route("GET", "/sns/oauth2/access_token") { call ->
        val code = call.query("code") ?: ""
        val account = Regex("wx-(\\w+)-.+").matchEntire(code)?.groupValues?.get(1)
        val answer = if (account == null || call.query("grant_type") != "authorization_code" || !usedWxCodes.add(code))
            mapOf("errcode" to 40029, "errmsg" to "invalid code")
        else mapOf(
            "access_token" to "at-" + java.util.UUID.randomUUID(), "expires_in" to 7200,
            "refresh_token" to "rt-" + java.util.UUID.randomUUID(), "openid" to "openid-$account",
            "scope" to "snsapi_userinfo", "unionid" to "unionid-$account"
        )
        Reply(200, gson.toJson(answer), "application/json; charset=utf-8", (answer["errcode"] as? Int) ?: 0)
    }

    // MineApi.getUserInfo -> UserInfoResponse: the profile and the user's own bill figures.
    server.route("GET", "/bill/v3/user_info") { call ->
        server.authed(call) { user ->
            val own = store.bills.values.filter { it.user_id == user.id }
            ok(mapOf(
                "user_id" to user.id, "nickname" to user.nickname, "cover" to user.cover, "gender" to user.gender,
                "create_time" to user.create_time, "sign_up_days" to signInsInRow(store, user),
                "bill_days" to own.map { it.create_date.take(10) }.distinct().size, "bill_count" to own.size
            ))
        }
    }

    // MineApi.modifyInformation (ModifyInformationRequest): nickname, gender and cover; the phone
    // changes only by binding.
    server.route("POST", "/bill/users/user_info") { call ->
        server.authed(call) { user ->
            val body = call.json()
            val nickname = body.get("nickname")?.asString?.trim() ?: ""
            val gender = body.get("gender")?.asInt ?: 0
            if (nickname.isEmpty()) return@authed refuse(20041, "昵称不能为空")
            if (gender !in 0..2) return@authed refuse(20042, "性别不正确")
            user.nickname = nickname
            user.gender = gender
            body.get("cover")?.asString?.takeIf { it.isNotBlank() }?.let { user.cover = it }
            ok()
        }
    }

    // MineApi.uploadImg (multipart: file_type, file) -> UploadImgResponse: stored, served under
    // /uploads/<file_type>/.
    server.route("POST", "/bill/utils/upload") { call ->
        server.authed(call) { user ->
            val parts = multipartParts(call)
            val file = parts["file"]?.takeIf { it.third.isNotEmpty() } ?: return@authed refuse(20043, "没有上传文件")
            val kind = parts["file_type"]?.third?.toString(Charsets.UTF_8)?.filter { it.isLetterOrDigit() || it == '_' }
            val ext = file.first.substringAfterLast('.', "").lowercase()
            val path = "/uploads/${kind.orEmpty().ifEmpty { "file" }}/${user.id}-${store.nextId()}" + if (ext.isEmpty()) "" else ".$ext"
            uploads[path] = (imageTypes[ext] ?: file.second.ifEmpty { "application/octet-stream" }) to file.third
            // The user's avatar is theirs from the upload on.
            if (kind == "user_cover") user.cover = server.url() + path
            ok(mapOf("url" to server.url() + path))
        }
    }

    // MineApi.bind (BindRequest): bind_type "2" a phone (with its SMS code), "3" WeChat. Code 201
    // when another account holds it: the app asks, then moves it with DELETE below.
    server.route("POST", "/bill/users/logbind") { call -> bind(server, call, move = false) }
    server.route("DELETE", "/bill/users/logbind") { call -> bind(server, call, move = true) }

    // MineApi.logout: ends this login's token.
    server.route("POST", "/bill/users/logout") { call ->
        server.authed(call) {
            store.tokens.remove(call.token)
            ok()
        }
    }

    // MineApi.logoutUser (delete account): the user and all that is theirs.
    server.route("POST", "/bill/users/logoff") { call ->
        server.authed(call) { user ->
            store.removeUser(user)
            uploads.keys.removeAll { it.substringAfterLast('/').startsWith("${user.id}-") }
            ok()
        }
    }
}

private fun bind(server: LedgerServer, call: Call, move: Boolean): Reply = server.authed(call) { user ->
    val body = call.json()
    val type = body.get("bind_type")?.asString ?: ""
    val phone = body.get("phone")?.asString ?: ""
    val unionid = body.get("wechat_unionid")?.asString ?: ""
    when (type) {
        "2" -> if (!smsCodeMatches(phone, body.get("sms_code")?.asString ?: "")) return@authed refuse(20002, "验证码错误")
        "3" -> if (unionid.isEmpty()) return@authed refuse(20005, "微信授权失败")
        else -> return@authed refuse(20044, "不支持的绑定方式")
    }
    val others = holders(server.store, user, type, phone, unionid)
    if (others.isNotEmpty() && !move)
        return@authed refuse(201, (if (type == "2") "该手机号" else "该微信") + "已绑定其他账号，是否解除原绑定并绑定到当前账号？")
    if (type == "2") {
        others.forEach { it.phone = "" }
        user.phone = phone
        smsCodeUsed(phone)
        advanceMissions(user, "phone")
    } else {
        others.forEach { it.wechat_unionid = ""; it.wechat_openid = "" }
        user.wechat_unionid = unionid
        user.wechat_openid = body.get("wechat_openid")?.asString ?: ""
        advanceMissions(user, "wechat")
    }
    ok()
}
