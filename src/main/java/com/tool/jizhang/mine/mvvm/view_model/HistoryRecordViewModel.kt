/*
 * Fills the history record RecyclerView with fifteen numbered rows made locally. setRecyclerView
 * builds a local adapter and a vertical layout and attaches both to the binding.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentHistoryRecordBinding
import com.tool.jizhang.mine.adapter.HistoryRecordAdapter
import com.tool.jizhang.mine.mvvm.model.HistoryRecordModel

class HistoryRecordViewModel : BaseViewModel<MineFragmentHistoryRecordBinding>() {

    private val mModel = HistoryRecordModel(this)
    private var mTabEntities: ArrayList<CustomTabEntity>? = null

    fun setRecyclerView() {
        val mDatas: MutableList<String> = ArrayList()
        // The range includes both ends, giving the fifteen strings "1" through "15"; appending an
        // empty string only turns the number into text.
        for (i in 1..15) {
            mDatas.add(i.toString() + "")
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        val adapter = HistoryRecordAdapter(mContext)
        adapter.setData(mDatas)
        mDataBinding.rvHistoryRecord.layoutManager = linearLayoutManager
        mDataBinding.rvHistoryRecord.adapter = adapter
    }
}
