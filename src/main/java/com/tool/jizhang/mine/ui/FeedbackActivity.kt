/*
 * Lets the user send feedback. onCreate binds the layout and FeedbackViewModel and runs its setup.
 * onClick either closes the screen or asks the view model to send the message.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.View

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.MineActivityFeedbackBinding
import com.tool.jizhang.mine.mvvm.view_model.FeedbackViewModel

class FeedbackActivity : BaseActivity<MineActivityFeedbackBinding, FeedbackViewModel>(),
    View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(FeedbackViewModel::class.java, R.layout.mine_activity_feedback)
        mViewModel.initView()
        mDataBinding.run {
            ivBack.setOnClickListener(this@FeedbackActivity)
            tvSend.setOnClickListener(this@FeedbackActivity)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvSend -> {
                // Reading and sending the entered text are left entirely to the view model.
                mViewModel.sendFeedbackMsg()
            }
        }
    }
}
