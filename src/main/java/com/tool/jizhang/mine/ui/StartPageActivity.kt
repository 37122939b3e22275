/*
 * Launch screen that sets up its binding and view model, then calls initView. It registers no
 * listeners, so all further behaviour lives in StartPageViewModel.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.MineActivityStartPageBinding
import com.tool.jizhang.mine.mvvm.view_model.StartPageViewModel

/**
 * <pre>
 *     desc   : 开机启动页
 * </pre>
 */
class StartPageActivity :
    BaseActivity<MineActivityStartPageBinding, StartPageViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(
            StartPageViewModel::class.java,
            R.layout.mine_activity_start_page
        )
        mViewModel.initView()
    }

}
