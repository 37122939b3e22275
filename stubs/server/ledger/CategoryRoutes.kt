// Stand-in for the app's backend: bill categories, the default ones and each user's own, the icon
// catalog a user's own category takes its picture (and id) from, and monthly budgets.
package ledger

/** A category; owner_id 0 for a default one. is_income 1 支出, 2 收入. The icon is a served picture's name. */
class Category(val category_id: Int, val name: String, val is_income: Int, val icon: String, val owner_id: Int = 0)

val defaultCategories = listOf("餐饮", "购物", "交通", "日用", "住房", "娱乐", "医疗", "通讯", "学习", "服饰")
    .mapIndexed { i, name -> Category(i + 1, name, 1, "pay_${i + 1}") } +
    listOf("工资", "奖金", "理财", "兼职", "红包", "其他")
        .mapIndexed { i, name -> Category(i + 11, name, 2, "income_${i + 1}") }

/** The user's categories of one kind (1 支出, 2 收入; 0 both): the defaults, then their own. */
fun categoriesOf(store: LedgerStore, user: User, isIncome: Int): List<Category> =
    (defaultCategories + store.categories.filter { it.owner_id == user.id })
        .filter { isIncome == 0 || it.is_income == isIncome }

/**
 * The icon catalog (GET /bill/category), by group: icon ids from 1001. A user's own category is
 * made from one icon and keeps its id, which the app uses as the new category's id.
 */
val iconCatalog: Map<String, List<Int>> = listOf("生活", "出行", "休闲", "理财")
    .mapIndexed { g, group -> group to (1..8).map { 1001 + g * 8 + it - 1 } }.toMap()

fun iconName(id: Int) = "icon_$id"

/** Monthly budgets per user: "year-month" to the amount as sent. */
private val budgets = HashMap<Int, java.util.TreeMap<String, String>>()

fun installCategoryRoutes(server: LedgerServer) {
    val store = server.store
    fun cover(icon: String) = server.url() + "/static/img/category/$icon.png"
    fun categoryData(c: Category, size: String) = mapOf(
        "category_id" to c.category_id, "name" to c.name, "remark" to "", "cover" to cover(c.icon),
        "size" to size, "is_income" to c.is_income, "create_date" to "", "is_default" to if (c in defaultCategories) 1 else 0,
        "version" to 20, "isSelect" to false, "isManagement" to false
    )
    categoryCover = { _, id ->
        (defaultCategories.firstOrNull { it.category_id == id }?.icon
            ?: iconName(id).takeIf { iconCatalog.values.any { id in it } })?.let { cover(it) }
    }

    // DetailApi.getCategory (size) -> GetCategoryResponse: the icon catalog by group.
    server.route("GET", "/bill/category") { call ->
        val size = call.query("size") ?: ""
        ok(iconCatalog.mapValues { (_, ids) -> ids.map { categoryData(Category(it, "", 0, iconName(it)), size) } })
    }

    // DetailApi.getUserCategory (is_income, size) -> GetUserCategoryResponse: the user's own
    // categories, newest first, then the defaults; logged out, the defaults alone (drafts use them).
    server.route("GET", "/bill/users/category") { call ->
        val isIncome = call.query("is_income")?.toIntOrNull() ?: 0
        val user = store.userOf(call)
        val own = if (user == null) emptyList() else categoriesOf(store, user, isIncome).filter { it.owner_id != 0 }.reversed()
        ok((own + defaultCategories.filter { isIncome == 0 || it.is_income == isIncome }).map { categoryData(it, call.query("size") ?: "") })
    }

    // DetailApi.addUserCategory (AddCategoryRequest: category_id of a catalog icon, cover, is_income, name, size).
    server.route("POST", "/bill/users/category") { call ->
        server.authed(call) { user ->
            val body = call.json()
            val id = body.get("category_id")?.asInt ?: 0
            val isIncome = body.get("is_income")?.asInt ?: 0
            val name = body.get("name")?.asString?.trim() ?: ""
            when {
                name.isEmpty() -> refuse(20020, "请输入类别名称")
                isIncome != 1 && isIncome != 2 -> refuse(20021, "类别类型不正确")
                iconCatalog.values.none { id in it } -> refuse(20022, "图标不存在")
                categoriesOf(store, user, isIncome).any { it.name == name } -> refuse(20023, "类别名称已存在")
                categoriesOf(store, user, isIncome).any { it.category_id == id } -> refuse(20024, "该图标已被使用")
                else -> {
                    store.categories += Category(id, name, isIncome, iconName(id), user.id)
                    ok()
                }
            }
        }
    }

    // DetailApi.deleteUserCategory (DeleteCategoryRequest: category_id, is_income, ...): only the user's own.
    server.route("DELETE", "/bill/users/category") { call ->
        server.authed(call) { user ->
            val body = call.json()
            val id = body.get("category_id")?.asInt ?: 0
            val isIncome = body.get("is_income")?.asInt ?: 0
            if (defaultCategories.any { it.category_id == id }) return@authed refuse(20025, "默认类别不能删除")
            if (!store.categories.removeIf { it.owner_id == user.id && it.category_id == id && it.is_income == isIncome }) {
                return@authed refuse(20026, "类别不存在")
            }
            ok()
        }
    }

    // DetailApi.addModifyBudget (AddModifyBudgetRequest: budget, month, year): sets a month's budget.
    server.route("POST", "/bill/budget") { call ->
        server.authed(call) { user ->
            val body = call.json()
            val budget = body.get("budget")?.asString?.toBigDecimalOrNull()
            val month = body.get("month")?.asInt ?: 0
            val year = body.get("year")?.asInt ?: 0
            if (budget == null || budget.signum() < 0) return@authed refuse(20027, "预算金额不正确")
            if (month !in 1..12 || year < 1) return@authed refuse(20028, "月份不正确")
            budgets.getOrPut(user.id) { java.util.TreeMap() }["$year-${"%02d".format(month)}"] = budget.toPlainString()
            ok()
        }
    }

    // DetailApi.getBudget (year): the year's monthly budgets, each with what the month's expenses came to.
    server.route("GET", "/bill/budget") { call ->
        server.authed(call) { user ->
            val year = call.query("year") ?: ""
            ok(budgets[user.id].orEmpty().filterKeys { it.startsWith("$year-") }.map { (key, budget) ->
                val month = key.substringAfter('-').toInt().toString()
                val spent = store.personalBooks(user).flatMap { store.billsOf(user, it.id) }.filter { inPeriod(it, year, month, null, null) }
                mapOf("year" to year.toInt(), "month" to month.toInt(), "budget" to budget, "used" to sum(spent, 1))
            })
        }
    }
}
