/*
 * Binds bill entries to rows of the spending leaderboard list, inflating one item layout per row
 * from the adapter's context. The data list is held by BaseRecyclerViewAdapter and read by
 * position.
 */
package com.tool.jizhang.statistical.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.GetBillResponse

@Suppress("UNCHECKED_CAST")
class SpendingLeaderBoardAdapter(context: Context) :
    BaseRecyclerViewAdapter<GetBillResponse.GetBillDataDTO, SpendingLeaderBoardAdapter.ViewHolder>(context) {
    var total = 0f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext)
                .inflate(R.layout.statistical_recycle_item_spending_leader_board, parent, false)
        return ViewHolder(view = view)
    }

    /**
     * The base class binding runs first, then the row's bill entry is fetched by position from
     * dataList.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemData = dataList[position]

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
