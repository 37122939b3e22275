/*
 * Response whose data is a nullable list of UserCategory entries, each of which can be passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel work as a
 * pair: the writer emits a leading marker and then each field, and the reader takes values back in
 * that same sequence. Adding, removing or reordering a field therefore needs the same change in
 * both methods. CREATOR exposes the Creator to Android.
 */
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
        var is_income: Int = -1
        var isSelect: Boolean = false
        var create_date: String = ""
        var isManagement: Boolean = false
        var is_default: Int = 0
        var version: Int = 0

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes an int marker, then the fields in the order createFromParcel reads them.
            parcel.writeInt(1)
            parcel.writeInt(category_id)
            parcel.writeString(name)
            parcel.writeString(remark)
            parcel.writeString(cover)
            parcel.writeString(size)
            parcel.writeInt(is_income)
            // Booleans travel as ints, 1 for true and 0 for false, and the reader treats only 1 as
            // true.
            parcel.writeInt(if (isSelect) 1 else 0)
            parcel.writeString(create_date)
            parcel.writeInt(if (isManagement) 1 else 0)
            parcel.writeInt(is_default)
            parcel.writeInt(version)
        }

        class Creator : Parcelable.Creator<UserCategory?> {
            override fun createFromParcel(`in`: Parcel): UserCategory? {
                // A zero marker gives null; any other value gives a UserCategory with the written
                // fields.
                return if (`in`.readInt() == 0) {
                    null
                } else UserCategory().apply {
                    category_id = `in`.readInt()
                    // readString can return null, so the elvis falls back to an empty string and
                    // keeps these non-null fields valid.
                    name = `in`.readString() ?: ""
                    remark = `in`.readString() ?: ""
                    cover = `in`.readString() ?: ""
                    size = `in`.readString() ?: ""
                    is_income = `in`.readInt()
                    isSelect = `in`.readInt() == 1
                    create_date = `in`.readString() ?: ""
                    isManagement = `in`.readInt() == 1
                    is_default = `in`.readInt()
                    version = `in`.readInt()
                }
            }

            /**
             * Returns a null-filled array of the requested length.
             */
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
