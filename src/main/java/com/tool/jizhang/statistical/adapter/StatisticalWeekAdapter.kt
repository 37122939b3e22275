/*
 * Binds time entries to week rows, showing each entry's time label and marking the selected one
 * with blue text and a visible indicator view. Selection is read from each TimeBean's isSelect
 * flag, so changing the highlight means updating those flags and notifying the adapter.
 */
package com.tool.jizhang.statistical.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.statistical.bean.TimeBean
import com.tool.jizhang.utils.setContentColor
import com.tool.jizhang.utils.setVisible

@Suppress("UNCHECKED_CAST")
class StatisticalWeekAdapter(context: Context) :
    BaseRecyclerViewAdapter<TimeBean, StatisticalWeekAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.statistical_recycle_item_week, parent, false)
        return ViewHolder(view = view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemData = dataList[position]
        // Both branches set colour and visibility because recycled holders keep the previous row's
        // state, and a row left unset could show a stale highlight.
        if (itemData.isSelect) {
            holder.itemView.findViewById<TextView>(R.id.tvWeekNum).setContentColor(R.color.app_blue_4ff)
            holder.itemView.findViewById<View>(R.id.viewWeek).setVisible(true)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvWeekNum).setContentColor(R.color.app_black_00)
            holder.itemView.findViewById<View>(R.id.viewWeek).setVisible(false)
        }
        holder.itemView.findViewById<TextView>(R.id.tvWeekNum).text = itemData.time
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
