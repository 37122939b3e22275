/*
 * Binds sign-in days into a strip of reward cells, one per list position, each labeled by its
 * position rather than by any date field. Each cell's look is picked from isToday, is_sign and
 * is_double. Today and unsigned days show a full-color coin and amount, and a signed day that was
 * not doubled is grayed out. A doubled day swaps the coin group for the tvSignIn text. After that
 * choice the last position gets a gift icon, so the order of the two steps matters.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.SignInResponse
import com.tool.jizhang.utils.setContentColor
import com.tool.jizhang.utils.setVisible

class SignInCalendarAdapter(context: Context) :
    BaseRecyclerViewAdapter<SignInResponse.SignInBean.SignupListDTO, SignInCalendarAdapter.ViewHolder>(
        context
    ) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.detail_recycle_item_seven_days,
                parent,
                false
            )
        )
    }

    /**
     * Every branch sets tvSignIn and groupGold visibility, the coin icon, the frame, and the
     * status label's color and text. This is needed because holders are recycled, and a previous
     * day's state would otherwise remain.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val dto = dataList[position]
        // Today is checked before is_sign, so today's cell keeps the active style whatever its
        // sign flag is. The label is position plus one, so position 0 reads "1天".
        if (dto.isToday) {
            holder.itemView.findViewById<TextView>(R.id.tvSignIn).setVisible(false)
            holder.itemView.findViewById<Group>(R.id.groupGold).setVisible(true)
            holder.itemView.findViewById<ImageView>(R.id.ivGold)
                .setImageResource(R.mipmap.welfare_sign_in_coin_icon)
            holder.itemView.findViewById<TextView>(R.id.tvGoldContent)
                .text = "+" + dto.coin.toString()
            holder.itemView.findViewById<TextView>(R.id.tvGoldContent)
                .setContentColor(R.color.app_red_2b)
            holder.itemView.findViewById<ImageView>(R.id.ivFrame)
                .setImageResource(R.mipmap.welfare_sign_in_frame)
            holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                .setContentColor(R.color.app_brown_58)
            holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).text =
                "${position + 1}天"
        } else {
            if (dto.is_sign == 1) {
                // Signed but not doubled: the coin, frame, amount and label all switch to gray,
                // and the label becomes the fixed not-doubled text instead of the day number.
                if (dto.is_double == 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvSignIn).setVisible(false)
                    holder.itemView.findViewById<Group>(R.id.groupGold).setVisible(true)
                    holder.itemView.findViewById<ImageView>(R.id.ivGold)
                        .setImageResource(R.mipmap.welfare_sign_in_gray_coin_icon)
                    holder.itemView.findViewById<ImageView>(R.id.ivFrame)
                        .setImageResource(R.mipmap.welfare_sign_in_gray_frame)
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                        .setContentColor(R.color.app_gray_99)
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).text =
                        "未翻倍"
                    holder.itemView.findViewById<TextView>(R.id.tvGoldContent)
                        .text = "+" + dto.coin.toString()
                    holder.itemView.findViewById<TextView>(R.id.tvGoldContent)
                        .setContentColor(R.color.app_gray_99)
                } else {
                    // Any nonzero is_double counts as doubled: the coin group is hidden and
                    // tvSignIn is shown. tvGoldContent is not rewritten in this branch.
                    holder.itemView.findViewById<TextView>(R.id.tvSignIn).setVisible(true)
                    holder.itemView.findViewById<Group>(R.id.groupGold).setVisible(false)
                    holder.itemView.findViewById<ImageView>(R.id.ivGold)
                        .setImageResource(R.mipmap.welfare_sign_in_coin_icon)
                    holder.itemView.findViewById<ImageView>(R.id.ivFrame)
                        .setImageResource(R.mipmap.welfare_sign_in_frame)
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                        .setContentColor(R.color.app_brown_58)
                    holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).text =
                        "${position + 1}天"
                }
            } else {
                // Unsigned days (is_sign other than 1) use the same style as today: full-color
                // coin, red amount and brown day label.
                holder.itemView.findViewById<TextView>(R.id.tvSignIn).setVisible(false)
                holder.itemView.findViewById<Group>(R.id.groupGold).setVisible(true)
                holder.itemView.findViewById<ImageView>(R.id.ivGold)
                    .setImageResource(R.mipmap.welfare_sign_in_coin_icon)
                holder.itemView.findViewById<TextView>(R.id.tvGoldContent)
                    .text = "+" + dto.coin.toString()
                holder.itemView.findViewById<TextView>(R.id.tvGoldContent)
                    .setContentColor(R.color.app_red_2b)
                holder.itemView.findViewById<ImageView>(R.id.ivFrame)
                    .setImageResource(R.mipmap.welfare_sign_in_frame)
                holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus)
                    .setContentColor(R.color.app_brown_58)
                holder.itemView.findViewById<TextView>(R.id.tvCalendarStatus).text =
                    "${position + 1}天"
            }
        }
        // The last day shows a gift icon
        if (position + 1 == dataList.size) {
            // This runs after the branches, so it overrides whichever coin icon they set. With
            // seven entries, only position 6 matches.
            holder.itemView.findViewById<ImageView>(R.id.ivGold)
                .setImageResource(R.mipmap.welfare_sign_in_gift_icon)
        }
    }
}
