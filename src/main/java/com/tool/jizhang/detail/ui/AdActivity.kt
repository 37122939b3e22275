/*
 * Shows an ad screen whose reward label is built from the integer "COIN" extra of the launching
 * intent. The screen closes itself when the close icon is tapped.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.DetailActivityAdBinding
import com.tool.jizhang.detail.mvvm.view_model.AdViewModel

class AdActivity: BaseActivity<DetailActivityAdBinding, AdViewModel>(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(AdViewModel::class.java, R.layout.detail_activity_ad)
        getMViewModel().initView()
      // A missing "COIN" extra yields 0, so the label then reads "0金币".
      val  gold = intent.getIntExtra("COIN",0)
        getMDataBinding().tvGetGold2.text = "${gold}金币"
        getMDataBinding().ivAdClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
