// Stand-in for the app's backend: books and groups management, tip orders, exchange rates, invites, feedback, wallet.
package ledger

import com.google.gson.JsonObject
import java.io.File
import java.math.BigDecimal

/** A tip order; the WeChat pay stand-in never pays, so it stays "NOTPAY". */
class Order(val out_trade_no: String, val user_id: Int, val ctg: Int, val total: Int) {
    var trade_state = "NOTPAY"
}

/** A friend who filled in an inviter's code. */
class Invite(val inviter_id: Int, val invitee_id: Int, val invite_name: String) {
    val create_time = now()
}

/** One message of a user's feedback chat; send_id 0 is the system's answer. */
class FeedbackMsg(val send_id: Int, val msg: String) {
    val img = ""
    val create_time = now()
}

val orders = ArrayList<Order>()
val invites = ArrayList<Invite>()
val feedback = HashMap<Int, ArrayList<FeedbackMsg>>()

/** The rates the app shows (foreign units per 100 RMB), keyed by its Chinese currency names. */
val exchangeRateFile = File("stubs/exchange-rates.json")

/** The invite code the app shows for a user: "JZXX" and the user id in lowercase hex. */
fun inviteCode(user: User) = "JZXX" + Integer.toHexString(user.id)

private const val INVITE_LIMIT = 30
private const val FEEDBACK_PAGE = 20

fun installManageRoutes(server: LedgerServer) {
    val store = server.store

    /** The book the user may edit or delete: their own, or a group's that they administer. */
    fun editableBook(user: User, id: Int, body: (Book) -> Reply): Reply {
        val book = store.books[id] ?: return refuse(20013, "账本不存在")
        val allowed = if (book.group_id == 0) book.owner_id == user.id else store.groups[book.group_id]?.admin_id == user.id
        return if (allowed) body(book) else refuse(20048, "只有管理员可以修改群组账本")
    }

    // MineApi.modifyBooks (ModifyBooksRequest) -> BaseResponse.
    server.route("PUT", "/bill/v3/users/account_book") { call ->
        server.authed(call) { user ->
            val d = call.json()
            editableBook(user, d.int("account_book_id")) { book ->
                val name = d.str("account_book_name").trim()
                if (name.isEmpty()) return@editableBook refuse(20010, "请输入账本名称")
                book.name = name
                d.str("account_book_cover").takeIf { it.isNotEmpty() }?.let { book.cover = it }
                ok()
            }
        }
    }

    // MineApi.deleteBooks (DeleteBooksRequest) -> BaseResponse: the book goes with its bills.
    server.route("DELETE", "/bill/v3/users/account_book") { call ->
        server.authed(call) { user ->
            editableBook(user, call.json().int("account_book_id")) { book ->
                store.books.remove(book.id)
                store.bills.values.removeAll { it.book_id == book.id }
                ok()
            }
        }
    }

    /** The group the caller names, and the caller's place in it. */
    fun group(call: Call, user: User, body: (Group) -> Reply): Reply {
        val group = store.groups[call.json().int("group_id")] ?: return refuse(20040, "群组不存在")
        if (user.id !in group.members) return refuse(20012, "你不在该群组中")
        return body(group)
    }

    // MineApi.deleteMembers (DeleteMembersRequest: group_id, user_ids): the admin removes members.
    server.route("POST", "/bill/v3/users/group_drop") { call ->
        server.authed(call) { user ->
            group(call, user) { g ->
                val ids = call.json().getAsJsonArray("user_ids")?.map { it.asInt }.orEmpty()
                when {
                    g.admin_id != user.id -> refuse(20041, "只有管理员可以移除成员")
                    ids.isEmpty() -> refuse(20042, "请选择要移除的成员")
                    g.admin_id in ids -> refuse(20043, "不能移除管理员")
                    ids.any { it !in g.members } -> refuse(20044, "成员不在该群组中")
                    else -> { g.members.removeAll(ids.toSet()); ok() }
                }
            }
        }
    }

    // MineApi.quitGroup (QuitGroupRequest: group_id): a member leaves; the admin can only delete.
    server.route("POST", "/bill/v3/users/group_out") { call ->
        server.authed(call) { user ->
            group(call, user) { g ->
                if (g.admin_id == user.id) return@group refuse(20045, "管理员不能退出群组")
                g.members.remove(user.id)
                ok()
            }
        }
    }

    // MineApi.deleteGroup (DeleteGroupRequest: group_id): the admin, left alone, deletes the
    // group with its books and bills.
    server.route("DELETE", "/bill/v3/users/group") { call ->
        server.authed(call) { user ->
            group(call, user) { g ->
                when {
                    g.admin_id != user.id -> refuse(20046, "只有管理员可以删除群组")
                    g.members.size > 1 -> refuse(20047, "请先移除群组成员")
                    else -> { store.removeGroup(g); ok() }
                }
            }
        }
    }

    // MineApi.placeOrder (PlaceOrderRequest: ctg, amount in yuan) -> PlaceOrderResponse: the order
    // is recorded unpaid and answered with what the WeChat pay request needs.
    server.route("POST", "/bill/order") { call ->
        server.authed(call) { user ->
            val d = call.json()
            val amount = d.str("amount").toBigDecimalOrNull()
            if (amount == null || amount.signum() <= 0) return@authed refuse(20060, "金额不正确")
            val order = Order("JZ" + store.nextId() + System.currentTimeMillis(), user.id, d.int("ctg"), amount.movePointRight(2).toInt())
            orders += order
            ok(mapOf(
                "appid" to "YOUR_WX_APP_ID", "mchid" to "ledger-stand-in", "description" to "打赏",
                "out_trade_no" to order.out_trade_no, "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                "notify_url" to server.url() + "/bill/order/notify", "amount" to mapOf("total" to order.total, "currency" to "CNY"),
                "prepay_id" to "wx-prepay-" + order.out_trade_no, "nonce_str" to java.util.UUID.randomUUID().toString().take(16),
                "signature" to "unsigned"
            ))
        }
    }

    // MineApi.getExchangeRate -> ExchangeRateResponse: the rates of the data file.
    server.route("GET", "/bill/utils/exchange_rate") {
        ok(gson.fromJson(exchangeRateFile.readText(Charsets.UTF_8), JsonObject::class.java))
    }

    // MineApi.fillInviteCode (FillInviteCodeRequest: code): once per user, not one's own code nor
    // the code of one's own invitee; moves the inviter's invite missions on.
    server.route("POST", "/bill/invite/code") { call ->
        server.authed(call) { user ->
            val code = call.json().str("code").trim()
            val inviter = Regex("JZXX([0-9a-fA-F]{1,8})").matchEntire(code)
                ?.let { store.users[java.lang.Long.parseLong(it.groupValues[1], 16).toInt()] }
            when {
                code.isEmpty() -> refuse(20050, "请输入邀请码")
                inviter == null -> refuse(20051, "邀请码不存在")
                inviter.id == user.id -> refuse(20052, "不能填写自己的邀请码")
                invites.any { it.invitee_id == user.id } -> refuse(20053, "你已经填写过邀请码")
                invites.any { it.inviter_id == user.id && it.invitee_id == inviter.id } -> refuse(20054, "不能互相填写邀请码")
                invites.count { it.inviter_id == inviter.id } >= INVITE_LIMIT -> refuse(20055, "该邀请码已达邀请上限")
                else -> {
                    invites += Invite(inviter.id, user.id, user.nickname)
                    advanceMissions(inviter, "invite")
                    json(200, CODE_OK, "填写成功", null)
                }
            }
        }
    }

    // MineApi.inviteList -> InviteFriendsResponse: the friends the user invited and the invite
    // rewards (missions of list 2).
    server.route("GET", "/bill/invite") { call ->
        server.authed(call) { user ->
            ok(mapOf(
                "invites" to invites.filter { it.inviter_id == user.id }.map { mapOf("invite_name" to it.invite_name, "create_time" to it.create_time) },
                "missions" to missionCatalog.filter { it.list == 2 }.map { missionData(server, user, it) }
            ))
        }
    }

    // MineApi.sendFeedbackMsg (SendFeedbackMsgRequest: msg) -> SendFeedbackResponse: the message
    // and the system's answer, both kept in the user's chat.
    server.route("POST", "/bill/users/feedback") { call ->
        server.authed(call) { user ->
            val msg = call.json().str("msg").trim()
            if (msg.isEmpty()) return@authed refuse(20070, "请输入您的问题")
            val sent = listOf(FeedbackMsg(user.id, msg), FeedbackMsg(0, "已收到您的反馈「${msg.take(20)}」，我们会尽快处理。"))
            feedback.getOrPut(user.id) { ArrayList() } += sent
            ok(sent)
        }
    }

    // MineApi.getFeedbackMsg (pn) -> FeedbackResponse: page 1 is the latest messages, oldest first.
    server.route("GET", "/bill/users/feedback") { call ->
        server.authed(call) { user ->
            val all = feedback[user.id].orEmpty()
            val pn = (call.query("pn")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val end = (all.size - (pn - 1) * FEEDBACK_PAGE).coerceAtLeast(0)
            ok(mapOf(
                "total_pn" to (all.size + FEEDBACK_PAGE - 1) / FEEDBACK_PAGE,
                "msg_list" to all.subList((end - FEEDBACK_PAGE).coerceAtLeast(0), end)
            ))
        }
    }

    // MineApi.getWalletInformation -> WalletResponse: balance, today's and all-time grants, their
    // worth at 10000 coins a yuan (to the fen, as the app shows it), and the records newest first.
    server.route("GET", "/bill/coin") { call ->
        server.authed(call) { user ->
            val mine = store.coins.filter { it.user_id == user.id }
            val coin = store.coinBalance(user)
            ok(mapOf(
                "coin" to coin, "today" to todayCoins(store, user), "total" to mine.filter { it.amount > 0 }.sumOf { it.amount },
                "rmb" to BigDecimal(coin).movePointLeft(4).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(),
                "detail" to mine.reversed().map { mapOf("coin" to it.amount, "name" to it.title, "create_time" to it.create_time) }
            ))
        }
    }
}
