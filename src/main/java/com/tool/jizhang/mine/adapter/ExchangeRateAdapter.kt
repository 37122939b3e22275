/*
 * Fills each mine_recycle_item_exchange_rate row from an ExchangeRateBean: the flag image, country
 * name, exchange rate and currency name. Rows are read by position from the base adapter's
 * dataList.
 */
package com.tool.jizhang.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.mine.bean.ExchangeRateBean

/** 汇率适配器*/
class ExchangeRateAdapter(context: Context) : BaseRecyclerViewAdapter<ExchangeRateBean, ExchangeRateAdapter.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the inflated row to the parent
        // itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.mine_recycle_item_exchange_rate, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        // bean.img is used as a drawable resource id, not as a URL or file path.
        holder.itemView.findViewById<ImageView>(R.id.ivNationalFlagImg).setImageResource(bean.img)
        holder.itemView.findViewById<TextView>(R.id.tvNationalName).text = bean.name.toString()
        holder.itemView.findViewById<TextView>(R.id.tvExchangeRate).text = bean.exchangeRate
        holder.itemView.findViewById<TextView>(R.id.tvNationalUnit).text = bean.currencyName
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
