// Stand-in for the app's backend: its in-memory data, shared by every routes file. Each user has
// the general book 1 ("总账本") of their own; other books and all other ids are numbered across
// the server. Handlers run one at a time (LedgerServer.handle holds the store's lock).
package ledger

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The general book every user has; its bills are per user. */
const val GENERAL_BOOK_ID = 1
const val GENERAL_BOOK_NAME = "总账本"

/** A refusal for a call without a live token (the app shows msg as a toast). */
const val CODE_NOT_LOGGED_IN = 10001

class User(val id: Int) {
    var phone = ""
    var wechat_openid = ""
    var wechat_unionid = ""
    var nickname = ""
    var cover = ""
    var gender = 0
    val create_time: String = now()
}

class Book(val id: Int, var owner_id: Int, var group_id: Int, var name: String, var cover: String)

class Bill(val id: Int, var book_id: Int, val user_id: Int) {
    var category_id = 0
    var icon = 0
    var is_income = 0
    var amount: BigDecimal = BigDecimal.ZERO
    var name = ""
    var user_name = ""
    var user_cover = ""
    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", as the app sent it. */
    var create_date = ""
    var remark = ""
}

class Group(val id: Int, var name: String, var admin_id: Int, val invite_token: String) {
    /** Member user ids in joining order, the admin first. */
    val members = ArrayList<Int>()
}

/** One grant or spending of coins, as the wallet lists them. */
class CoinRecord(val user_id: Int, val amount: Int, val title: String, val type: Int) {
    val create_time: String = now()
}

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

class LedgerStore {
    private var lastId = 100
    fun nextId(): Int = ++lastId

    val users = LinkedHashMap<Int, User>()
    val tokens = HashMap<String, Int>()
    val books = LinkedHashMap<Int, Book>()
    val bills = LinkedHashMap<Int, Bill>()
    val groups = LinkedHashMap<Int, Group>()
    val coins = ArrayList<CoinRecord>()

    /** Categories users made themselves (CategoryRoutes holds the defaults). */
    val categories = ArrayList<Category>()

    /** Days each user signed in on ("yyyy-MM-dd"). */
    val signIns = HashMap<Int, java.util.TreeSet<String>>()

    fun newUser(): User = User(nextId()).also { users[it.id] = it }

    /** A new login: a fresh token for the user. */
    fun issueToken(user: User): String {
        val token = "tk-${user.id}-${java.util.UUID.randomUUID().toString().take(8)}"
        tokens[token] = user.id
        return token
    }

    fun userOf(call: Call): User? = tokens[call.token]?.let { users[it] }

    /** The user's own books: the general book first, then those they made outside groups. */
    fun personalBooks(user: User): List<Book> =
        listOf(Book(GENERAL_BOOK_ID, user.id, 0, GENERAL_BOOK_NAME, "")) +
            books.values.filter { it.owner_id == user.id && it.group_id == 0 }

    fun groupsOf(user: User): List<Group> = groups.values.filter { user.id in it.members }

    fun groupBooks(group: Group): List<Book> = books.values.filter { it.group_id == group.id }

    /** Whether the user may see and write the book: their own, or one of a group they are in. */
    fun canUse(user: User, bookId: Int): Boolean {
        if (bookId == GENERAL_BOOK_ID) return true
        val book = books[bookId] ?: return false
        return if (book.group_id != 0) groups[book.group_id]?.members?.contains(user.id) == true
        else book.owner_id == user.id
    }

    /** The bills of a book the user can use; the general book holds only the user's own. */
    fun billsOf(user: User, bookId: Int): List<Bill> = bills.values.filter {
        it.book_id == bookId && (bookId != GENERAL_BOOK_ID || it.user_id == user.id)
    }

    fun coinBalance(user: User): Int = coins.filter { it.user_id == user.id }.sumOf { it.amount }

    /** Removes a user and all that is theirs (delete account). */
    fun removeUser(user: User) {
        users.remove(user.id)
        tokens.values.removeAll { it == user.id }
        bills.values.removeAll { it.user_id == user.id }
        coins.removeAll { it.user_id == user.id }
        categories.removeAll { it.owner_id == user.id }
        signIns.remove(user.id)
        for (g in groups.values.toList()) {
            g.members.remove(user.id)
            if (g.admin_id == user.id) removeGroup(g)
        }
        val own = books.values.filter { it.owner_id == user.id && it.group_id == 0 }.map { it.id }
        books.keys.removeAll(own.toSet())
        bills.values.removeAll { it.book_id in own }
    }

    fun removeGroup(group: Group) {
        groups.remove(group.id)
        val gone = groupBooks(group).map { it.id }.toSet()
        books.keys.removeAll(gone)
        bills.values.removeAll { it.book_id in gone }
    }
}

/** Runs [body] for the caller's user; without a live token, refuses as a logged-out call. */
fun LedgerServer.authed(call: Call, body: (User) -> Reply): Reply {
    val user = store.userOf(call) ?: return refuse(CODE_NOT_LOGGED_IN, "请先登录")
    return body(user)
}
