/*
 * Binds a list of sign-in entries into the cells of a sign-in calendar grid shown by a
 * RecyclerView. Each cell is one of three kinds, chosen in onBindViewHolder: a blank spacer
 * (isEmpty), a header showing the sevenDay text, or a date cell. A date cell's icon, status text
 * and colors come from isToday, isFormerly, is_sign and is_red. Every kind reuses one inflated
 * layout, so each branch must reset the views it depends on.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.SignInDetailResponse
import com.tool.jizhang.utils.setContentColor

class SignInAdapter(context: Context) :
    BaseRecyclerViewAdapter<SignInDetailResponse.SignInDetailBean.SignupListDTO, SignInAdapter.ViewHolder>(
        context
    ) {
    var signInPosition = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.detail_recycle_item_calendar,
                parent,
                false
            )
        )
    }

    /**
     * Checks run in a fixed order: isEmpty first, then whether sevenDay has text, then isToday
     * before isFormerly. Because of this, an entry marked as today never reaches the past or
     * upcoming styling, even if isFormerly is also set. Views are looked up with findViewById on
     * every bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val dto = dataList[position]
        // A blank cell shows only the spacer, so the status block and weekday text a previous
        // binding of this holder set are hidden first.
        if (dto.isEmpty) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clCalendarStatus).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvDay).text = ""
            holder.itemView.findViewById<View>(R.id.viewEmpty).visibility = View.VISIBLE
            return
        }
        // INVISIBLE rather than GONE keeps the spacer's space in the layout for cells that are not
        // blank.
        holder.itemView.findViewById<View>(R.id.viewEmpty).visibility = View.INVISIBLE
        // An empty sevenDay marks a date cell. The status block is shown again because a blank or
        // header binding of this recycled holder may have hidden it, and tvDay is cleared for the
        // same reason.
        if (dto.sevenDay.isEmpty()) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clCalendarStatus).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvDay).text = ""
            // Today's cell shows a fixed label in place of the day number, and its status text is
            // the coin value.
            if (dto.isToday) {
                holder.itemView.findViewById<TextView>(R.id.tvCalendarDate)
                    .text = "今日已签"
                holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).run {
                    setContentColor(R.color.app_red_6c)
                }
                holder.itemView.findViewById<ImageView>(R.id.ivCalendarStatus)
                    .setImageResource(R.mipmap.detail_calendar_item_two_status_bg)
                holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                    .text = dto.coin.toString()
                holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).run {
                    setContentColor(R.color.app_gray_99)
                }
            } else {
                // Past days show the coin value only when is_sign is 1; any other value shows the
                // not-signed label. The status text and the date text both turn gray.
                if (dto.isFormerly) {
                    if (dto.is_sign == 1) {
                        holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                            .text = dto.coin.toString()
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                            .text = "未签"
                    }
                    holder.itemView.findViewById<ImageView>(R.id.ivCalendarStatus)
                        .setImageResource(R.mipmap.detail_calendar_item_two_status_bg)
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).run {
                        setContentColor(R.color.app_gray_99)
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).run {
                        setContentColor(R.color.app_gray_99)
                    }
                } else {
                    // Days that are neither today nor past use the highlighted background with
                    // white text when is_red is 1, and the plain background with red text
                    // otherwise. The coin value and the blue date color apply in both cases.
                    if (dto.is_red == 1) {
                        holder.itemView.findViewById<ImageView>(R.id.ivCalendarStatus)
                            .setImageResource(R.mipmap.detail_calendar_item_three_status_bg)
                        holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).run {
                            setContentColor(R.color.app_white)
                        }
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.ivCalendarStatus)
                            .setImageResource(R.mipmap.detail_calendar_item_one_status_bg)
                        holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).run {
                            setContentColor(R.color.app_red_0b)
                        }
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                        .text = dto.coin.toString()
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarDate).run {
                        setContentColor(R.color.app_blue_4ff)
                    }
                }
                // Day of month: last two characters of the sign-up date
                val date = dto.signup_date.substring(
                    dto.signup_date.length - 2,
                    dto.signup_date.length
                )
                // signup_date must hold at least two characters, or substring throws
                // StringIndexOutOfBoundsException. For example, a value ending in "09" shows "09",
                // keeping the leading zero.
                holder.itemView.findViewById<TextView>(R.id.tvCalendarDate)
                    .text = date
            }
        } else {
            // A non-empty sevenDay makes a header cell: the status block is removed and only tvDay
            // shows the text.
            holder.itemView.findViewById<ConstraintLayout>(R.id.clCalendarStatus).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvDay)
                .text = dto.sevenDay
        }
    }
}
