/*
 * Hosts the create-group screen. onCreate binds the layout to a CreateGroupViewModel, then the
 * create button calls createGroup and the back icon calls finish.
 */
package com.tool.jizhang.many_record.ui

import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.ManyRecordActivityCreateGroupBinding
import com.tool.jizhang.many_record.mvvm.view_model.CreateGroupViewModel

class CreateGroupActivity : BaseActivity<ManyRecordActivityCreateGroupBinding, CreateGroupViewModel>(),
    View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(CreateGroupViewModel::class.java, R.layout.many_record_activity_create_group)
        mViewModel.initView()
        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.tvGroupCreate.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A click on any other view id is ignored.
        when (v.id) {
            R.id.tvGroupCreate -> mViewModel.createGroup()
            R.id.ivBack -> finish()
        }
    }
}
