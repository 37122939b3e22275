/*
 * Room row for one bill record. Every field comes from the constructor except id, which Room
 * generates on insert while it is still 0.
 */
package com.tool.jizhang.detail.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RecordEntity(
    var amount: String,
    var category_id: Int,
    var is_income: Int,
    var date: String,
    var remark: String,
    var account_book_id: Int,
    var account_book_cover: String,
    var icon: Int,
    var is_one: Int,
    var name: String
) {
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
