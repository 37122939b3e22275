package com.tool.jizhang.detail.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

// The properties sit in the primary constructor, which is what @Parcelize writes; all have
// defaults, so RecordingTypeBean() still gives the empty bean.
@Parcelize
class RecordingTypeBean(
    var recordingName: String? = null,
    var recordingImg: Int = -1,
    var recordingSelectImg: Int = -1,
    var recordingID: Int = -1,
    var isSelect: Boolean = false
) : Parcelable
