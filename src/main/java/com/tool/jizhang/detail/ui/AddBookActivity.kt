/*
 * Screen for creating an account book. It copies the multi-person flag and the group id from the
 * intent into its view model, then asks the view model to set up the view. A tap on finish goes to
 * the view model's addBook, and back closes the activity.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.DetailActivityAddBookBinding
import com.tool.jizhang.detail.mvvm.view_model.AddBookViewModel

class AddBookActivity :
    BaseActivity<DetailActivityAddBookBinding, AddBookViewModel>(),
    View.OnClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(AddBookViewModel::class.java, R.layout.detail_activity_add_book)

        //设置是否为多人账本
        getMViewModel().isManyPeople = intent.getBooleanExtra("IS_MANY_PEOPLE",false)
        //设置团队id
        getMViewModel().groupId = intent.getIntExtra("GROUP_ID",0)
        // Called only after isManyPeople and groupId are assigned; missing extras leave them false
        // and 0.
        getMViewModel().initView()
        // 获取点击事件
        getMDataBinding().ivBack.setOnClickListener(this)
        getMDataBinding().tvFinish.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvFinish -> {
                //点击了完成按钮
                getMViewModel().addBook()
            }
            R.id.ivBack -> {
                //关闭此活动
                finish()
            }
        }
    }
}
