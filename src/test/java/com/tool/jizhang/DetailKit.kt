package com.tool.jizhang

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ledger.Bill
import ledger.User
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the 个人 tests of statistics, sign-in, voice bills and invites share. */
object DetailKit {

    /** The texts of the shown TextViews under [view], in screen order, after a layout pass. */
    fun texts(view: View): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** A bill of the user's in the server's general book, as the record screen would have sent it. */
    fun bill(user: User, date: String, isIncome: Int, amount: String, categoryId: Int, name: String, bookId: Int = 1): Bill =
        synchronized(LedgerTest.server.store) {
            val store = LedgerTest.server.store
            Bill(store.nextId(), bookId, user.id).apply {
                is_income = isIncome; this.amount = amount.toBigDecimal(); category_id = categoryId
                this.name = name; create_date = date; remark = name
                store.bills[id] = this
            }
        }
}
