// Stand-in for the app's backend: books, groups' book lists and bills, shared by the 个人, 多人 and
// 我的 screens. is_income is 1 for 支出 (expense) and 2 for 收入 (income); 0 in a query means both.
package ledger

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

/** The covers a book can take, small and large, served by [installImageRoutes]. */
fun bookCovers(server: LedgerServer) = (1..6).map {
    mapOf(
        "isSelect" to false,
        "s" to server.url() + "/static/img/account_book/s_account_book_$it.png",
        "l" to server.url() + "/static/img/account_book/l_account_book_$it.png"
    )
}

fun bookData(book: Book) = mapOf(
    "account_book_id" to book.id, "account_book_name" to book.name,
    "account_book_cover" to book.cover, "group_name" to "", "isAdd" to false, "isSelect" to false,
    "is_one" to if (book.group_id == 0) 1 else 2
)

fun groupData(server: LedgerServer, group: Group) = mapOf(
    "group_id" to group.id,
    "group_name" to group.name,
    "invite_url" to "jzdd://jizhang/join_group?invite_token=${group.invite_token}",
    "group_users" to group.members.mapNotNull { server.store.users[it] }.map {
        mapOf(
            "user_id" to it.id, "nickname" to it.nickname, "cover" to it.cover,
            "is_admin" to if (it.id == group.admin_id) 1 else 0, "status" to 0,
            "isAdministrator" to false, "isSelect" to false
        )
    },
    "group_account_books" to server.store.groupBooks(group).map { bookData(it) },
    "isAdd" to false,
    "isSelect" to false
)

/** A bill as GetBillResponse.BillListDTO. */
fun billData(store: LedgerStore, bill: Bill): Map<String, Any> {
    val book = store.books[bill.book_id]
    return mapOf(
        "account_book_id" to bill.book_id, "bill_id" to bill.id, "category_id" to bill.category_id,
        "icon" to bill.icon, "isFirstDate" to false, "is_income" to bill.is_income,
        "is_one" to if ((book?.group_id ?: 0) == 0) 1 else 2, "amount" to bill.amount.toPlainString(), "name" to bill.name,
        "user_name" to bill.user_name, "user_cover" to bill.user_cover,
        "cover" to (categoryCover(store, bill.category_id) ?: ""),
        "create_date" to bill.create_date, "remark" to bill.remark,
        "account_book_name" to (book?.name ?: GENERAL_BOOK_NAME),
        "account_book_cover" to (book?.cover ?: "")
    )
}

/** Where a category's icon is found; the category routes set it. */
var categoryCover: (LedgerStore, Int) -> String? = { _, _ -> null }

/** The calendar fields of a bill's create_date ("yyyy-MM-dd..."), or null if it has none. */
fun billCalendar(date: String): Calendar? {
    val parts = date.take(10).split("-").mapNotNull { it.toIntOrNull() }
    if (parts.size < 3) return null
    return Calendar.getInstance(Locale.CHINA).apply {
        clear()
        set(parts[0], parts[1] - 1, parts[2])
    }
}

/**
 * Whether a bill lies in the period the app asks for: year, then month (1-12) or week (of the
 * year, weeks starting on Monday), then day; empty or absent fields don't narrow it.
 */
fun inPeriod(bill: Bill, year: String?, month: String?, week: String?, day: String?): Boolean {
    val cal = billCalendar(bill.create_date) ?: return false
    cal.firstDayOfWeek = Calendar.MONDAY
    // A week belongs to the year it is counted in (week 1 may start in December).
    year?.toIntOrNull()?.let { if ((if (week?.toIntOrNull() != null) cal.weekYear else cal.get(Calendar.YEAR)) != it) return false }
    month?.toIntOrNull()?.let { if (cal.get(Calendar.MONTH) + 1 != it) return false }
    week?.toIntOrNull()?.let { if (cal.get(Calendar.WEEK_OF_YEAR) != it) return false }
    day?.toIntOrNull()?.let { if (cal.get(Calendar.DAY_OF_MONTH) != it) return false }
    return true
}

fun sum(bills: List<Bill>, isIncome: Int): String =
    bills.filter { it.is_income == isIncome }.fold(BigDecimal.ZERO) { a, b -> a + b.amount }.toPlainString()

/** Newest first: by date, then the later-entered bill first. */
val newestFirst: Comparator<Bill> = compareByDescending<Bill> { it.create_date.take(10) }.thenByDescending { it.id }

/** A request field, "" or 0 when it is missing or null. */
fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
fun JsonObject.int(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0

fun installBookRoutes(server: LedgerServer) {
    val store = server.store

    // DetailApi/MineApi.getBooks -> BooksResponse: the user's personal books and the covers.
    server.route("GET", "/bill/v3/users/account_book") { call ->
        server.authed(call) { user ->
            ok(mapOf("account_book_list" to store.personalBooks(user).map { bookData(it) }, "account_book_covers" to bookCovers(server)))
        }
    }

    // DetailApi.addBook (AddBookRequest: name, cover, is_one, group_id) -> AddBookResponse.
    server.route("POST", "/bill/v3/users/account_book") { call ->
        server.authed(call) { user ->
            val body = call.json()
            val name = body.str("name").trim()
            if (name.isEmpty()) return@authed refuse(20010, "请输入账本名称")
            val groupId = body.int("group_id")
            if (groupId != 0) {
                val group = store.groups[groupId] ?: return@authed refuse(20011, "群组不存在")
                if (user.id !in group.members) return@authed refuse(20012, "你不在该群组中")
            }
            val book = Book(store.nextId(), user.id, groupId, name, body.str("cover"))
            store.books[book.id] = book
            ok(mapOf("account_book_id" to book.id, "account_book_name" to book.name, "account_book_cover" to book.cover))
        }
    }

    // DetailApi/ManyRecordApi/MineApi.getManyPeopleBooks -> ManyPeopleBooksResponse.
    server.route("GET", "/bill/v3/users/group") { call ->
        server.authed(call) { user ->
            ok(mapOf("account_group_list" to store.groupsOf(user).map { groupData(server, it) }, "account_book_covers" to bookCovers(server)))
        }
    }

    // DetailApi.getBill -> GetBillResponse: one page of a book's bills in the period, newest
    // first, with the period's sums (of the whole period, not of the page).
    server.route("GET", "/bill/v3/detail") { call ->
        server.authed(call) { user ->
            val bookId = call.query("account_book_id")?.toIntOrNull() ?: GENERAL_BOOK_ID
            if (!store.canUse(user, bookId)) return@authed refuse(20013, "账本不存在")
            val isIncome = call.query("is_income")?.toIntOrNull() ?: 0
            val categoryId = call.query("category_id")?.toIntOrNull() ?: 0
            val inRange = store.billsOf(user, bookId).filter {
                inPeriod(it, call.query("year"), call.query("month"), call.query("week"), call.query("day"))
            }
            val chosen = inRange.filter {
                (isIncome == 0 || it.is_income == isIncome) && (categoryId == 0 || it.category_id == categoryId)
            }.sortedWith(newestFirst)
            val pn = (call.query("pn")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val psize = (call.query("psize")?.toIntOrNull() ?: 10).coerceAtLeast(1)
            val page = chosen.drop((pn - 1) * psize).take(psize)
            ok(mapOf("sum_out" to sum(inRange, 1), "sum_in" to sum(inRange, 2), "bill_list" to page.map { billData(store, it) }))
        }
    }

    // DetailApi.addBill (AddBillRequest: bill_details) -> AddBillResponse (the bills as stored).
    server.route("POST", "/bill/v3/detail") { call ->
        server.authed(call) { user ->
            val details = call.json().getAsJsonArray("bill_details") ?: return@authed refuse(20014, "没有账单")
            val made = ArrayList<Bill>()
            for (e in details) {
                val d = e.asJsonObject
                val amount = d.str("amount").toBigDecimalOrNull()
                if (amount == null || amount.signum() <= 0) return@authed refuse(20015, "金额不正确")
                val bookId = d.int("account_book_id").let { if (it <= 0) GENERAL_BOOK_ID else it }
                if (!store.canUse(user, bookId)) return@authed refuse(20013, "账本不存在")
                made += Bill(store.nextId(), bookId, user.id).apply {
                    category_id = d.int("category_id"); icon = d.int("icon"); is_income = d.int("is_income")
                    this.amount = amount; name = d.str("name")
                    user_name = d.str("user_name").ifEmpty { user.nickname }
                    user_cover = d.str("user_cover").ifEmpty { user.cover }
                    create_date = d.str("create_date").ifEmpty { now().take(10) }; remark = d.str("remark")
                }
            }
            for (b in made) store.bills[b.id] = b
            advanceMissions(user, "bill")
            ok(made.map { billData(store, it) })
        }
    }

    // StatisticalApi.editBill (EditBillRequest) -> BaseResponse.
    server.route("PUT", "/bill/detail") { call ->
        server.authed(call) { user ->
            val d = call.json()
            val bill = store.bills[d.int("bill_id")]?.takeIf { store.canUse(user, it.book_id) && (it.book_id != GENERAL_BOOK_ID || it.user_id == user.id) }
                ?: return@authed refuse(20016, "账单不存在")
            val amount = d.str("amount").toBigDecimalOrNull()
            if (amount == null || amount.signum() <= 0) return@authed refuse(20015, "金额不正确")
            bill.amount = amount
            if (d.int("category_id") != 0) bill.category_id = d.int("category_id")
            if (d.int("is_income") != 0) bill.is_income = d.int("is_income")
            // The bill is named after its category, as the app names a new one.
            categoriesOf(store, user, bill.is_income).firstOrNull { it.category_id == bill.category_id }?.let { bill.name = it.name }
            if (d.str("create_date").isNotEmpty()) bill.create_date = d.str("create_date")
            bill.remark = d.str("remark")
            ok()
        }
    }

    // DetailApi/StatisticalApi.deleteBill (DeleteBillRequest: bill_id) -> BaseResponse.
    server.route("DELETE", "/bill/detail") { call ->
        server.authed(call) { user ->
            val bill = store.bills[call.json().int("bill_id")]?.takeIf { store.canUse(user, it.book_id) && (it.book_id != GENERAL_BOOK_ID || it.user_id == user.id) }
                ?: return@authed refuse(20016, "账单不存在")
            store.bills.remove(bill.id)
            ok()
        }
    }
}
