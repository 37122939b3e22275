package com.tool.jizhang.detail.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

// Only the (empty) primary constructor is parceled; body properties are not written.
@Parcelize
class RecordingTypeBean : Parcelable {
    /**
     * After unparceling, every field below is back at its default value.
     */
    var recordingName: String? = null
    var recordingImg: Int = -1
    var recordingSelectImg: Int = -1
    var recordingID: Int = -1
    var isSelect: Boolean = false
}
