// Stand-in for the app's backend: coin grants, shared by sign-in, reward videos, the floating
// coin and tasks. Each grant is a CoinRecord of the user's; the balance is their sum.
package ledger

/** What the wallet calls a grant of each coin_type the app sends. */
val coinTitles = mapOf(
    "signup" to "签到奖励", "video" to "视频奖励", "float" to "限时领币", "double" to "金币翻倍", "mission" to "任务奖励",
    "signup_pro" to "签到翻倍", "free_pro" to "奖励翻倍"
)

fun todayCoins(store: LedgerStore, user: User): Int {
    val today = now().take(10)
    return store.coins.filter { it.user_id == user.id && it.amount > 0 && it.create_time.startsWith(today) }.sumOf { it.amount }
}

/** Records a grant and answers GoldCoinsIncreaseResponse.data: today's coins, the balance, the grant. */
fun grantCoins(store: LedgerStore, user: User, coin: Int, type: String): Map<String, Int> {
    store.coins += CoinRecord(user.id, coin, coinTitles[type] ?: type.ifEmpty { "金币奖励" }, 1)
    return mapOf("today" to todayCoins(store, user), "count" to store.coinBalance(user), "coin" to coin)
}

fun installCoinRoutes(server: LedgerServer) {
    // DetailApi/WelfareApi.goldCoinsIncrease (GoldCoinsIncreaseRequest: coin, coin_type, coin_id).
    server.route("POST", "/bill/coin") { call ->
        server.authed(call) { user ->
            val body = call.json()
            val coin = body.get("coin")?.asInt ?: -1
            if (coin <= 0) return@authed refuse(20020, "金币数量不正确")
            ok(grantCoins(server.store, user, coin, body.get("coin_type")?.asString ?: ""))
        }
    }
}
