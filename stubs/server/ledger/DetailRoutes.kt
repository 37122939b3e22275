// Stand-in for the app's backend: 个人 (detail) jobs: statistics, sign-in, voice bills, invites.
package ledger

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale

/** Two decimals, as amounts are shown: "12.50". */
fun money(v: BigDecimal): String = v.setScale(2, RoundingMode.HALF_UP).toPlainString()

private fun sums(bills: List<Bill>) = mapOf("sum_out" to money(sum(bills, 1).toBigDecimal()), "sum_in" to money(sum(bills, 2).toBigDecimal()))

/** The 7 days ("yyyy-MM-dd") of a week of the year, Monday first, as BookRoutes' inPeriod counts weeks. */
fun weekDays(year: Int, week: Int): List<String> {
    val cal = Calendar.getInstance(Locale.CHINA).apply {
        clear(); firstDayOfWeek = Calendar.MONDAY
        set(Calendar.YEAR, year); set(Calendar.WEEK_OF_YEAR, week); set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    }
    val monday = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    return (0L..6L).map { monday.plusDays(it).toString() }
}

/** Every day of a month, "yyyy-MM-dd". */
fun monthDays(year: Int, month: Int): List<String> {
    val first = LocalDate.of(year, month, 1)
    return (0 until first.lengthOfMonth()).map { first.plusDays(it.toLong()).toString() }
}

/** Coins for each day of the 7-day sign-in cycle. */
val signCoins = listOf(10, 20, 30, 40, 50, 60, 100)

fun cycleCoin(streak: Int) = signCoins[(streak - 1) % 7]

/** How many signed days run back without a gap from [day] (0 if [day] is not signed). */
fun streakAt(days: Set<String>, day: LocalDate): Int {
    var n = 0
    while (day.minusDays(n.toLong()).toString() in days) n++
    return n
}

/** The streak as it stands today: through today if signed, else through yesterday. */
fun currentStreak(days: Set<String>, today: LocalDate) = streakAt(days, today).takeIf { it > 0 } ?: streakAt(days, today.minusDays(1))

/** Streak position [day] (today or later) reaches if the user signs every day from now on. */
private fun projectedStreak(days: Set<String>, today: LocalDate, day: LocalDate) =
    currentStreak(days, today) + ChronoUnit.DAYS.between(today, day).toInt() + if (today.toString() in days) 0 else 1

/** The amount a voice bill names: Arabic digits, or Chinese numerals (三十五, 两百, 十二点五). */
private val amountPattern = Regex("(\\d+(?:\\.\\d+)?|[零一二两三四五六七八九十百千万]+(?:点[零一二三四五六七八九]+)?)(元|块钱|块|圆)?")

private const val CN_DIGITS = "零一二三四五六七八九"

fun chineseNumber(text: String): BigDecimal? {
    val whole = text.substringBefore("点")
    var total = 0L
    var section = 0L
    var digit = -1L
    for (c in whole) {
        val d = if (c == '两') 2 else CN_DIGITS.indexOf(c)
        when {
            d >= 0 -> digit = d.toLong()
            c == '万' -> { total = (total + section + maxOf(digit, 0)) * 10000; section = 0; digit = -1 }
            else -> {
                val unit = when (c) { '十' -> 10L; '百' -> 100L; '千' -> 1000L; else -> return null }
                section += (if (digit < 0) 1 else digit) * unit; digit = -1
            }
        }
    }
    val integer = total + section + maxOf(digit, 0)
    val fraction = text.substringAfter("点", "").map { CN_DIGITS.indexOf(it) }.joinToString("")
    return BigDecimal(if (fraction.isEmpty()) "$integer" else "$integer.$fraction")
}

/** Spoken words that name a default category without saying its name. */
private val categoryWords = mapOf(
    "餐饮" to "饭 餐 吃 喝 外卖 咖啡 奶茶 早点", "购物" to "买 超市 网购", "交通" to "打车 出租 地铁 公交 加油 高铁 火车 机票",
    "住房" to "房租 水电 物业", "娱乐" to "电影 游戏 唱歌", "医疗" to "药 医院 看病", "通讯" to "话费 流量",
    "学习" to "书 学费 课", "服饰" to "衣服 鞋 裤", "工资" to "薪", "理财" to "利息 基金 股票"
)

private val incomeWords = listOf("收入", "收到", "赚", "进账", "入账")

/** What the user said, parsed into a bill: amount, category (name or a word for it), date, remark. */
fun parseVoiceBill(store: LedgerStore, user: User, words: String): Map<String, Any>? {
    val amounts = amountPattern.findAll(words).toList()
    val hit = amounts.firstOrNull { it.groupValues[2].isNotEmpty() } ?: amounts.lastOrNull() ?: return null
    val number = hit.groupValues[1]
    val amount = (number.toBigDecimalOrNull() ?: chineseNumber(number))?.takeIf { it.signum() > 0 } ?: return null
    val categories = categoriesOf(store, user, 0)
    val category = categories.firstOrNull { words.contains(it.name) }
        ?: categories.firstOrNull { c -> categoryWords[c.name]?.split(" ")?.any { words.contains(it) } == true }
        ?: if (incomeWords.any { words.contains(it) }) categories.lastOrNull { it.is_income == 2 && it.owner_id == 0 } else null
    val dayWords = listOf("今天", "昨天", "前天")
    val back = dayWords.indexOfFirst { words.contains(it) }.coerceAtLeast(0)
    var remark = words.removeRange(hit.range)
    for (w in dayWords) remark = remark.replace(w, "")
    remark = remark.trim { it.isWhitespace() || it in "，。,.!！?？、" }
    return mapOf(
        "bill_id" to 0, "category_id" to (category?.category_id ?: 0), "is_income" to (category?.is_income ?: 1),
        "amount" to money(amount), "name" to (category?.name ?: ""), "remark" to remark.ifEmpty { category?.name ?: "" },
        "cover" to (category?.let { categoryCover(store, it.category_id) } ?: ""),
        "create_date" to LocalDate.now().minusDays(back.toLong()).toString()
    )
}

fun installDetailRoutes(server: LedgerServer) {
    val store = server.store

    // DetailApi.getStatistic -> StatisticalResponse: a week or month gives a cell per day, a year
    // a cell per month, each with its sums; a day (or any period) gives the category ranking.
    server.route("GET", "/bill/v3/statistic") { call ->
        server.authed(call) { user ->
            val bookId = call.query("account_book_id")?.toIntOrNull() ?: GENERAL_BOOK_ID
            if (!store.canUse(user, bookId)) return@authed refuse(20013, "账本不存在")
            val year = call.query("year")?.toIntOrNull() ?: return@authed refuse(20040, "请选择日期")
            val month = call.query("month")?.toIntOrNull()?.takeIf { it in 1..12 }
            val week = call.query("week")?.toIntOrNull()
            val day = call.query("day")?.toIntOrNull()
            val isIncome = call.query("is_income")?.toIntOrNull() ?: 0
            val all = store.billsOf(user, bookId)
            val days = when {
                day != null -> null
                week != null -> weekDays(year, week)
                month != null -> monthDays(year, month)
                else -> null
            }
            val bills = if (days != null) all.filter { it.create_date.take(10) in days }
            else all.filter { inPeriod(it, "$year", month?.toString(), null, day?.toString()) }
            val dateList = days?.map { d -> mapOf("create_date" to d) + sums(bills.filter { it.create_date.startsWith(d) }) }
            val monthList = if (days == null && day == null && month == null) (1..12).map { m ->
                mapOf("create_month" to "%02d".format(m)) + sums(bills.filter { inPeriod(it, null, "$m", null, null) })
            } else null
            val categoryList = bills.filter { isIncome == 0 || it.is_income == isIncome }.groupBy { it.category_id }
                .map { (id, list) ->
                    val total = list.fold(BigDecimal.ZERO) { a, b -> a + b.amount }
                    total to mapOf(
                        "category_id" to id, "icon" to 0, "sum_amount" to money(total), "create_date" to "",
                        "cover" to (categoryCover(store, id) ?: ""), "user_name" to "", "remark" to "",
                        "name" to list.first().name.ifEmpty { categoriesOf(store, user, 0).firstOrNull { it.category_id == id }?.name ?: "" }
                    )
                }.sortedByDescending { it.first }.map { it.second }
            ok(sums(bills) + mapOf("date_list" to dateList, "month_list" to monthList, "category_list" to categoryList))
        }
    }

    // DetailApi.signIn -> SignInResponse: signs today in (once) and grants the coins of its place
    // in the 7-day cycle. days is that place; signup_list is the cycle's 7 days and the next one;
    // is_signed tells that today was signed already. Logged out: code 102, which the app skips.
    server.route("POST", "/bill/v2/coin/signup") { call ->
        val user = store.userOf(call) ?: return@route refuse(102, "请先登录")
        val days = store.signIns.getOrPut(user.id) { java.util.TreeSet() }
        val today = LocalDate.now()
        val signedBefore = today.toString() in days
        if (!signedBefore) {
            days += today.toString()
            grantCoins(store, user, cycleCoin(streakAt(days, today)), "signup")
        }
        val place = (streakAt(days, today) - 1) % 7 + 1
        val start = today.minusDays(place - 1L)
        ok(mapOf("days" to place, "is_signed" to signedBefore, "signup_list" to (0..7).map { i ->
            val d = start.plusDays(i.toLong()).toString()
            mapOf(
                "signup_date" to d, "is_sign" to if (d in days) 1 else 0, "coin" to signCoins[i % 7], "isToday" to false,
                "is_double" to if (store.coins.any { it.user_id == user.id && it.title == coinTitles["signup_pro"] && it.create_time.startsWith(d) }) 1 else 0
            )
        }))
    }

    // DetailApi.signInDetail -> SignInDetailResponse: last, this and next month day by day, with
    // the coins each signed day gave and each coming day would give; the streak and the coins
    // sign-in brought in all.
    server.route("GET", "/bill/v2/coin/signup") { call ->
        server.authed(call) { user ->
            val days = store.signIns[user.id] ?: emptySet<String>()
            val today = LocalDate.now()
            val first = today.withDayOfMonth(1).minusMonths(1)
            val list = (0 until ChronoUnit.DAYS.between(first, first.plusMonths(3))).map { first.plusDays(it) }.map { d ->
                val signed = d.toString() in days
                val projected = if (signed || d < today) 0 else projectedStreak(days, today, d)
                mapOf(
                    "signup_date" to d.toString(), "is_sign" to if (signed) 1 else 0, "is_double" to 0,
                    "is_red" to if (projected > 0 && projected % 7 == 0) 1 else 0,
                    "coin" to if (signed) cycleCoin(streakAt(days, d)) else if (projected > 0) cycleCoin(projected) else 0
                )
            }
            val titles = listOf(coinTitles["signup"], coinTitles["signup_pro"])
            val total = store.coins.filter { it.user_id == user.id && it.title in titles }.sumOf { it.amount }
            ok(mapOf("total" to total, "days" to currentStreak(days, today), "signup_list" to list))
        }
    }

    // DetailApi.signInfo -> SignInfoResponse: the streak, today's and tomorrow's coins.
    server.route("GET", "/bill/coin/signup/detail") { call ->
        server.authed(call) { user ->
            val days = store.signIns[user.id] ?: emptySet<String>()
            val today = LocalDate.now()
            val signed = today.toString() in days
            val todayStreak = if (signed) streakAt(days, today) else projectedStreak(days, today, today)
            ok(mapOf(
                "signed" to currentStreak(days, today).toString(), "is_signed" to signed,
                "today" to cycleCoin(todayStreak), "tomorrow" to cycleCoin(todayStreak + 1)
            ))
        }
    }

    // DetailApi.voiceBill (VoiceBillRequest: words) -> VoiceBillResponse: the bill the words name,
    // not yet stored; the app opens it in RecordingActivity to be confirmed.
    server.route("POST", "/bill/audio") { call ->
        server.authed(call) { user ->
            val words = call.json().get("words")?.takeIf { !it.isJsonNull }?.asString?.trim() ?: ""
            if (words.isEmpty()) return@authed refuse(20041, "没有听到内容，请再说一次")
            ok(parseVoiceBill(store, user, words) ?: return@authed refuse(20042, "没有听清金额，请再说一次"))
        }
    }

    // DetailApi.invitePopUp (token: a group's invite token) -> InvitePopUpResponse: who invites
    // (the group's admin) and to which group.
    server.route("GET", "/bill/v3/user_info/invite") { call ->
        val group = store.groups.values.firstOrNull { it.invite_token == call.query("token") }
            ?: return@route refuse(20043, "邀请已失效")
        val admin = store.users[group.admin_id]
        ok(mapOf(
            "user" to mapOf("group_admin" to group.admin_id, "nickname" to (admin?.nickname ?: ""), "cover" to (admin?.cover ?: "")),
            "group" to mapOf("group_id" to group.id, "name" to group.name)
        ))
    }

    // DetailApi.joinGroup (JoinGroupRequest: group_id, group_admin) -> BaseResponse.
    server.route("POST", "/bill/v3/users/group_join") { call ->
        server.authed(call) { user ->
            val body = call.json()
            val group = store.groups[body.get("group_id")?.asInt ?: 0]?.takeIf { it.admin_id == (body.get("group_admin")?.asInt ?: 0) }
                ?: return@authed refuse(20044, "群组不存在")
            if (user.id in group.members) return@authed refuse(20045, "你已在该群组中")
            group.members += user.id
            ok()
        }
    }
}
