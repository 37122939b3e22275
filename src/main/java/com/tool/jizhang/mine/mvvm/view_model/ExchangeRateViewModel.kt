/*
 * Shows a list of currency exchange rates. initView attaches an ExchangeRateAdapter and a vertical
 * layout to the RecyclerView, then starts the rate request on the model. The success override
 * turns the returned response into display rows. initView must run before any success callback,
 * because the adapter is a lateinit field that success reads.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.ActivityExchangeRateBinding
import com.tool.jizhang.mine.adapter.ExchangeRateAdapter
import com.tool.jizhang.mine.api.bean.ExchangeRateResponse
import com.tool.jizhang.mine.bean.ExchangeRateBean
import com.tool.jizhang.mine.mvvm.model.ExchangeRateModel

class ExchangeRateViewModel : BaseViewModel<ActivityExchangeRateBinding>() {

    private val mModel = ExchangeRateModel(this)
    private lateinit var mExchangeRateAdapter : ExchangeRateAdapter
    /**
     * Row list handed to the adapter in initView; success refills this same list object rather
     * than replacing it.
     */
    private var mExchangeRateList : MutableList<ExchangeRateBean> = mutableListOf()

    fun initView() {
        mExchangeRateAdapter = ExchangeRateAdapter(mContext)
        mDataBinding.rvExchangeRate.layoutManager = LinearLayoutManager(mContext)
        mDataBinding.rvExchangeRate.adapter = mExchangeRateAdapter
        mExchangeRateAdapter.setData(mExchangeRateList)

        // The request starts only after the adapter and list are in place.
        mModel.getExchangeRate()
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Smart-casts the generic response; a response of any other type makes this cast throw
        // ClassCastException.
        json as ExchangeRateResponse
        val res = json.data
        res?.let {
            // Cleared first so that a repeated response replaces the sixteen rows instead of
            // adding a second set. A null data field skips this whole block and leaves the old
            // rows unchanged.
            mExchangeRateList.clear()
            mExchangeRateList.add(ExchangeRateBean("新西兰", "NZD", R.mipmap.new_zealand, res.新西兰元 ))
            mExchangeRateList.add(ExchangeRateBean("加拿大元", "CAD", R.mipmap.canada, res.加拿大元 ))
            mExchangeRateList.add(ExchangeRateBean("日本", "JPY", R.mipmap.jp, res.日元))
            mExchangeRateList.add(ExchangeRateBean("卢布", "RUB", R.mipmap.rouble, res.卢布 ))
            mExchangeRateList.add(ExchangeRateBean("林吉特", "MYR", R.mipmap.myr, res.林吉特 ))
            mExchangeRateList.add(ExchangeRateBean("新加坡", "SGD", R.mipmap.singapore, res.新加坡元 ))
            mExchangeRateList.add(ExchangeRateBean("台湾", "TWD", R.mipmap.tw, res.新台币))
            mExchangeRateList.add(ExchangeRateBean("欧盟", "EUR", R.mipmap.european, res.欧元 ))
            mExchangeRateList.add(ExchangeRateBean("泰国", "THB", R.mipmap.tai, res.泰国铢))
            mExchangeRateList.add(ExchangeRateBean("香港", "HKD", R.mipmap.hk, res.港币))
            mExchangeRateList.add(ExchangeRateBean("澳大利亚", "AUD", R.mipmap.australia, res.澳大利亚元 ))
            mExchangeRateList.add(ExchangeRateBean("澳门", "MOP", R.mipmap.macao, res.澳门元))
            mExchangeRateList.add(ExchangeRateBean("美国", "USD", R.mipmap.usa, res.美元))
            mExchangeRateList.add(ExchangeRateBean("英国", "GBP", R.mipmap.uk, res.英镑))
            mExchangeRateList.add(ExchangeRateBean("菲律宾", "PHP", R.mipmap.philippines, res.菲律宾比索 ))
            mExchangeRateList.add(ExchangeRateBean("韩国", "KRW", R.mipmap.korea, res.韩元))
            // A full refresh, because the whole list was rebuilt in place.
            mExchangeRateAdapter.notifyDataSetChanged()
        }
    }

}
