/*
 * Renders each DateListDTO as a calendar-style cell with a date or month label and that period's
 * expense and income totals, and its DateListDTO type is nested in the response that
 * DetailApi.getStatistic returns. onBindViewHolder picks one of three looks: a text-only label
 * when sevenDay is non-empty, a blank cell that keeps its space when isEmpty is set, or a full
 * date cell. In day mode the label is the last two characters of create_date, so a value ending in
 * "07" shows "07", and create_date must have at least two characters. The caller sets isMonth to
 * show create_month instead.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.StatisticalResponse.StatisticalDTO.DateListDTO
import com.tool.jizhang.utils.setContentColor
import com.tool.jizhang.utils.setVisible

class StatisticalAdapter(context: Context) :
    BaseRecyclerViewAdapter<DateListDTO, StatisticalAdapter.ViewHolder>(context) {
    /**
     * This flag is read on every bind, so changing it only affects cells bound afterwards; cells
     * already on screen keep their old label until they are rebound.
     */
    var isMonth = false

    /**
     * The holder keeps no view references, so every bind looks its views up again with
     * findViewById on itemView.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.detail_recycle_item_calendar_record, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val dto: DateListDTO = dataList[position]



        // sevenDay takes priority: when it is non-empty, the date content is hidden and isEmpty,
        // isSelect and both totals are ignored.
        if (dto.sevenDay.isNotEmpty()) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clDateContent).setVisible(false)
            holder.itemView.findViewById<TextView>(R.id.tvSevenDay).setVisible(true)
            holder.itemView.findViewById<TextView>(R.id.tvSevenDay).text = dto.sevenDay
        } else {
            //控制不显示7天文字
            holder.itemView.findViewById<TextView>(R.id.tvSevenDay).setVisible(false)

            // INVISIBLE hides the content but keeps its layout space, unlike GONE.
            if (dto.isEmpty) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.clDateContent).visibility =
                    View.INVISIBLE
            } else {
                //控制日期不空
                holder.itemView.findViewById<ConstraintLayout>(R.id.clDateContent).visibility =
                    View.VISIBLE

                // Both branches set the background and all three text colors, because a recycled
                // view would otherwise keep the colors of whatever row it showed before.
                if (dto.isSelect) {//选中的日期
                    holder.itemView.findViewById<ConstraintLayout>(R.id.clDateContent)
                        .setBackgroundResource(R.drawable.app_green_bg_radius_4dp)
                    holder.itemView.findViewById<TextView>(R.id.tvDateNum)
                        .setContentColor(R.color.app_white)
                    holder.itemView.findViewById<TextView>(R.id.tvPayNum)
                        .setContentColor(R.color.app_white)
                    holder.itemView.findViewById<TextView>(R.id.tvIncomeNum)
                        .setContentColor(R.color.app_white)

                } else {//其它的日期
                    holder.itemView.findViewById<ConstraintLayout>(R.id.clDateContent)
                        .setBackgroundResource(R.drawable.app_gray_f9_bg_radius_4dp)
                    holder.itemView.findViewById<TextView>(R.id.tvDateNum)
                        .setContentColor(R.color.app_black_33)
                    holder.itemView.findViewById<TextView>(R.id.tvPayNum)
                        .setContentColor(R.color.app_red_67)
                    holder.itemView.findViewById<TextView>(R.id.tvIncomeNum)
                        .setContentColor(R.color.app_black_33)
                }

                //设置日期的格式
                if (isMonth) {
                    //控制日期的显示
                    holder.itemView.findViewById<TextView>(R.id.tvDateNum).text =
                        dto.create_month
                } else {
                    //控制日期的显示
                    holder.itemView.findViewById<TextView>(R.id.tvDateNum).text = dto.create_date.substring(dto.create_date.length - 2, dto.create_date.length)
                }

                //控制支出日期
                if (dto.sum_out.toFloat() == 0f)
                    // sum_out is parsed with toFloat, so it must be numeric text. For example
                    // "0.00" counts as zero and hides the field, and INVISIBLE keeps the cell's
                    // shape.
                    holder.itemView.findViewById<TextView>(R.id.tvPayNum).visibility = View.INVISIBLE
                else {
                    holder.itemView.findViewById<TextView>(R.id.tvPayNum).visibility = View.VISIBLE
                    // The raw string is shown with a "-" prefix and is not reformatted, so a
                    // sum_out of "12.5" displays as "-12.5".
                    holder.itemView.findViewById<TextView>(R.id.tvPayNum).text =
                        "-" + dto.sum_out
                }

                //控制收入日期
                if (dto.sum_in.toFloat() == 0f)
                    holder.itemView.findViewById<TextView>(R.id.tvIncomeNum).visibility =
                        View.INVISIBLE
                else {
                    holder.itemView.findViewById<TextView>(R.id.tvIncomeNum).visibility =
                        View.VISIBLE
                    // Income uses a "+" prefix in the same way, so "300" displays as "+300". A
                    // zero income is hidden in the branch above.
                    holder.itemView.findViewById<TextView>(R.id.tvIncomeNum).text =
                        "+" + dto.sum_in
                }
            }
        }



    }
}
