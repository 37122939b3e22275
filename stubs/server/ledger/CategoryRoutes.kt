// Stand-in for the app's backend: bill categories, the default ones and each user's own.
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

fun installCategoryRoutes(server: LedgerServer) {
}
