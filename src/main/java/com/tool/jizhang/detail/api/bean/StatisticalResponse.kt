/*
 * Describes a statistics response whose optional payload gives overall outgoing and incoming sums
 * as strings plus three nullable lists. The daily and monthly lists share one entry type, and a
 * third list holds per-category entries.
 */
package com.tool.jizhang.detail.api.bean

import com.tool.jizhang.base.BaseResponse

class StatisticalResponse : BaseResponse() {


    var data: StatisticalDTO? = null

    class StatisticalDTO {
        var sum_out: String = ""
        var sum_in: String = ""
        var date_list: List<DateListDTO>? = null
        var month_list: List<DateListDTO>? = null
        var category_list: List<CategoryListDTO>? = null

        /**
         * Shared by date_list and month_list, so an entry may fill only some fields; the rest keep
         * their empty or false defaults.
         */
        class DateListDTO {
            var create_date: String = ""
            var create_month: String = ""
            var sum_out: String = ""
            var sum_in: String = ""
            var sevenDay: String = ""
            var isEmpty: Boolean = false
            var isSelect: Boolean = false
        }

        class CategoryListDTO {
            var category_id: Int = 0
            var icon: Int = 0
            /**
             * Amounts here and in the sums are strings, so callers must parse them before doing
             * arithmetic.
             */
            var sum_amount: String = ""
            var create_date: String = ""
            var cover: String = ""
            var name: String = ""
            var user_name: String = ""
            var remark: String = ""
        }
    }
}
