// Stand-in for the app's backend: 多人, 赚钱/统计 and statistical/ jobs: groups, welfare centre, missions, statistics.
package ledger

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/** coin_id of the free (timed) coin and of the reward video, as GoldTaskResponse hands them out. */
const val FREE_COIN_ID = 1
const val VIDEO_COIN_ID = 2

/** A group with [admin] as its first member, and its first book. */
fun newGroup(server: LedgerServer, admin: User, name: String): Group {
    val store = server.store
    val group = Group(store.nextId(), name, admin.id, UUID.randomUUID().toString().take(12))
    group.members += admin.id
    store.groups[group.id] = group
    val book = Book(store.nextId(), admin.id, group.id, "默认账本", bookCovers(server)[0]["s"] as String)
    store.books[book.id] = book
    return group
}

/** When the user's last grant of [type] today was made, in epoch seconds; 0 if none today. */
fun lastGrantToday(store: LedgerStore, user: User, type: String): Int {
    val today = now().take(10)
    val last = store.coins.lastOrNull { it.user_id == user.id && it.title == coinTitles[type] && it.create_time.startsWith(today) }
        ?: return 0
    return (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(last.create_time).time / 1000).toInt()
}

/** The user's own bills in the period, newest first; [isIncome] 0 = both kinds. */
fun periodBills(store: LedgerStore, user: User, year: String?, month: String?, week: String?, isIncome: Int): List<Bill> =
    store.bills.values.filter {
        it.user_id == user.id && store.canUse(user, it.book_id) && inPeriod(it, year, month, week, null) &&
            (isIncome == 0 || it.is_income == isIncome)
    }.sortedWith(newestFirst)

fun installGroupWelfareRoutes(server: LedgerServer) {
    val store = server.store

    // ManyRecordApi.createGroup (CreateGroupRequest: group_name) -> CreateGroupResponse: the caller
    // is the admin and first member; the group starts with one book.
    server.route("POST", "/bill/v3/users/group") { call ->
        server.authed(call) { user ->
            val name = call.json().str("group_name").trim()
            if (name.isEmpty()) return@authed refuse(20040, "请输入群组名称")
            ok(groupData(server, newGroup(server, user, name)))
        }
    }

    // WelfareApi.getWelfareInfo -> WelfareResponse: the wallet's coins (balance, today, all ever
    // granted; 10000 coins = 1 yuan), whether the user signed in today and the reward video's state.
    server.route("GET", "/bill/active/center") { call ->
        server.authed(call) { user ->
            val coin = store.coinBalance(user)
            val total = store.coins.filter { it.user_id == user.id && it.amount > 0 }.sumOf { it.amount }
            val signed = store.signIns[user.id]?.contains(now().take(10)) == true
            ok(mapOf(
                "signup" to mapOf("signed" to if (signed) "1" else "0", "tomorrow" to ""),
                "wallet" to mapOf("coin" to coin, "today" to todayCoins(store, user), "total" to total,
                    "rmb" to BigDecimal(coin).movePointLeft(4).setScale(2, java.math.RoundingMode.DOWN).toPlainString()),
                "videos" to listOf(mapOf("coin_id" to VIDEO_COIN_ID, "t" to lastGrantToday(store, user, "video")))
            ))
        }
    }

    // DetailApi.goldTask -> GoldTaskResponse: the timers the app counts from. free.t is when the user
    // last took the free coins today (0: not yet, the app counts from its own start), video.t when
    // the last reward video paid out; today is what the user earned today.
    server.route("GET", "/bill/active/float_coin") { call ->
        server.authed(call) { user ->
            val today = todayCoins(store, user)
            ok(mapOf(
                "free" to mapOf("today" to today, "t" to lastGrantToday(store, user, "free"), "coin_id" to FREE_COIN_ID),
                "video" to mapOf("today" to today, "t" to lastGrantToday(store, user, "video"), "coin_id" to VIDEO_COIN_ID)
            ))
        }
    }

    // WelfareApi.getTaskList -> GetTaskListResponse: the welfare centre's two lists (0 新手任务,
    // 1 日常任务) with each mission's status for the caller.
    server.route("GET", "/activate/mission") { call ->
        server.authed(call) { user ->
            ok(listOf("新手任务", "日常任务").mapIndexed { list, summary ->
                mapOf("summary" to summary, "missions" to missionCatalog.filter { it.list == list }.map { missionData(server, user, it) })
            })
        }
    }

    // WelfareApi.taskFinish (TaskFinishRequest: mission_id): one step of that mission done by the
    // caller (the reward video watched); only a mission still to do moves on.
    server.route("POST", "/activate/mission/finish") { call ->
        server.authed(call) { user ->
            val m = missionCatalog.firstOrNull { it.mission_id == (call.json().get("mission_id")?.asInt ?: -1) }
                ?: return@authed refuse(20030, "任务不存在")
            if (missionStatus(user, m) != 1) return@authed refuse(20033, "任务已完成")
            missionProgress(user, m).count++
            ok()
        }
    }

    // StatisticalApi.getBill (year, month, week, is_income) -> GetBillResponse: all the caller's
    // own bills of the period across their books, with the period's sums of both kinds.
    server.route("GET", "/bill/detail") { call ->
        server.authed(call) { user ->
            val inRange = periodBills(store, user, call.query("year"), call.query("month"), call.query("week"), 0)
            val isIncome = call.query("is_income")?.toIntOrNull() ?: 0
            ok(mapOf("sum_out" to sum(inRange, 1), "sum_in" to sum(inRange, 2),
                "bill_list" to inRange.filter { isIncome == 0 || it.is_income == isIncome }.map { billData(store, it) }))
        }
    }

    // StatisticalApi.getStatisticData (start_date, is_income): the caller's sum per day from
    // start_date ("yyyy-MM-dd") on, and their total.
    server.route("GET", "/bill/statistic/statistic") { call ->
        server.authed(call) { user ->
            val start = call.query("start_date") ?: ""
            val isIncome = call.query("is_income")?.toIntOrNull() ?: 0
            val bills = periodBills(store, user, null, null, null, isIncome).filter { it.create_date.take(10) >= start }
            fun total(list: List<Bill>) = list.fold(BigDecimal.ZERO) { a, b -> a + b.amount }.toPlainString()
            val days = bills.groupBy { it.create_date.take(10) }.toSortedMap().map { (day, list) -> mapOf("date" to day, "sum" to total(list)) }
            ok(mapOf("start_date" to start, "is_income" to isIncome, "total" to total(bills), "date_list" to days))
        }
    }
}
