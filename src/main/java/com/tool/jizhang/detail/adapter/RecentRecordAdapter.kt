/*
 * Renders recent bill records, one row for each BillListDTO taken from the base adapter's
 * dataList. Each bind fills in the category name, remark, account book name and user name. It then
 * works out the rest from flag and code fields: an optional date header with a weekday, a personal
 * or multi-person book label, a signed and coloured amount, and a payment icon. The book cover is
 * fetched by Glide through the application instance from MyApp, so the load is not tied to the
 * lifecycle of the hosting screen.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.mine.widget.CircleImageView
import com.tool.jizhang.utils.setContentColor
import com.tool.jizhang.utils.setVisible
import java.util.Calendar

class RecentRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<GetBillResponse.GetBillDataDTO.BillListDTO, RecentRecordAdapter.ViewHolder>(context) {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext)
                .inflate(R.layout.detail_recycle_item_recent_record, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val billListDTO = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvType).text = billListDTO.name
        holder.itemView.findViewById<TextView>(R.id.tvRemark).text = billListDTO.remark
        // Only rows flagged isFirstDate show the date header, so a run of records from the same
        // day gets one header. Whoever builds the list must set this flag, and every other row
        // hides the header.
        if (billListDTO.isFirstDate) {
            holder.itemView.findViewById<TextView>(R.id.tvDate).setVisible(true)
            //获取年月日
            val dateSplit = billListDTO.create_date.split("-")
            val year = dateSplit[0]
            val month = dateSplit[1]
            val day = dateSplit[2]
            val calendar = Calendar.getInstance()
            // Sets year, month and day on a Calendar that starts from the current time. The month
            // is reduced by one because Calendar months count from zero, so "05" parses to 5 and
            // becomes 4, which is May. The header text reuses the raw strings and keeps any
            // leading zeros.
            calendar[Integer.parseInt(dateSplit[0]), Integer.parseInt(month) - 1] =
                Integer.parseInt(day)
            // DAY_OF_WEEK is always one of these seven constants, so exactly one branch writes the
            // header as year.month.day followed by the weekday.
            when (calendar[Calendar.DAY_OF_WEEK]) {
                Calendar.SUNDAY -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                        "$year.$month.$day 星期天"
                }
                Calendar.MONDAY -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                        "$year.$month.$day 星期一"
                }
                Calendar.TUESDAY -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                        "$year.$month.$day 星期二"
                }
                Calendar.WEDNESDAY -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                        "$year.$month.$day 星期三"
                }
                Calendar.THURSDAY -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                        "$year.$month.$day 星期四"
                }
                Calendar.FRIDAY -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                        "$year.$month.$day 星期五"
                }
                Calendar.SATURDAY -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDate).text =
                        "$year.$month.$day 星期六"
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvDate).setVisible(false)
        }

        // An is_one value of 1 marks a personal book and hides the member avatar. Any other value
        // is shown as a shared book, with the avatar visible.
        if (billListDTO.is_one == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvBookType).text = "个人"
            holder.itemView.findViewById<CircleImageView>(R.id.ivHeadPortrait).setVisible(false)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvBookType).text = "多人"
            holder.itemView.findViewById<CircleImageView>(R.id.ivHeadPortrait).setVisible(true)
        }

        holder.itemView.findViewById<TextView>(R.id.tvBookName).text =
            billListDTO.account_book_name

        // The sign and colour come from is_income: 1 puts a minus in front and uses app_red_6c,
        // and any other value puts a plus in front and uses app_black_33. The amount is joined to
        // the sign unchanged.
        if (billListDTO.is_income == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvRecordNum).text = "-" + billListDTO.amount
            holder.itemView.findViewById<TextView>(R.id.tvRecordNum)
                .setContentColor(R.color.app_red_6c)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvRecordNum).text = "+" + billListDTO.amount
            holder.itemView.findViewById<TextView>(R.id.tvRecordNum)
                .setContentColor(R.color.app_black_33)
        }

        holder.itemView.findViewById<TextView>(R.id.tvName).text = billListDTO.user_name

        Glide.with(MyApp.sMyApplication).load(billListDTO.account_book_cover)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivBook))

        // icon is a numeric payment code mapped to the same mipmaps that PayNameAdapter picks by
        // name. Codes outside 1 to 5 set no image.
        when(billListDTO.icon){
            1->{
                holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_wechat_icon)
            }
            2->{
                holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_alipay_icon)
            }
            3->{
                holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_card_icon)
            }
            4->{
                holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_credit_card_icon)
            }
            5->{
                holder.itemView.findViewById<ImageView>(R.id.ivPayType).setImageResource(R.mipmap.detail_cash_icon)
            }
        }

    }

}
