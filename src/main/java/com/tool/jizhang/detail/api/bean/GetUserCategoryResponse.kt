package com.tool.jizhang.detail.api.bean

import android.os.Parcel
import android.os.Parcelable

import com.tool.jizhang.base.BaseResponse

class GetUserCategoryResponse : BaseResponse() {
    var data: List<UserCategory>? = null

    class UserCategory : Parcelable {
        var category_id: Int = 0
        var name: String = ""
        var remark: String = ""
        var cover: String = ""
        var size: String = ""
        /**
         * Starts at -1, not 0 like the other Int fields.
         */
        var is_income: Int = -1
        var isSelect: Boolean = false
        var create_date: String = ""
        var isManagement: Boolean = false
        var is_default: Int = 0
        var version: Int = 0

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a single int marker and none of the fields.
            parcel.writeInt(1)
        }

        class Creator : Parcelable.Creator<UserCategory?> {
            override fun createFromParcel(`in`: Parcel): UserCategory? {
                // A zero marker gives null; any other value gives a new UserCategory with default
                // fields.
                return if (`in`.readInt() == 0) {
                    null
                } else UserCategory()
            }

            override fun newArray(size: Int): Array<UserCategory?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UserCategory?> = Creator()
        }


    }


}
