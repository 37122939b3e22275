/*
 * Drives the feedback screen. initView asks the model for the message list and attaches a
 * FeedbackAdapter to the RecyclerView. sendFeedbackMsg posts the typed problem text. success
 * routes each reply by its responseName, either adding sent messages to the list or replacing the
 * loaded list.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineActivityFeedbackBinding
import com.tool.jizhang.mine.adapter.FeedbackAdapter
import com.tool.jizhang.mine.api.bean.FeedbackResponse
import com.tool.jizhang.mine.api.bean.SendFeedbackResponse
import com.tool.jizhang.mine.mvvm.model.FeedbackModel
import com.tool.jizhang.utils.ToastUtil

class FeedbackViewModel : BaseViewModel<MineActivityFeedbackBinding>() {
    private val mModel = FeedbackModel(this)
    private lateinit var mFeedbackAdapter: FeedbackAdapter

    fun initView() {
        mModel.getFeedbackMsg(1)
        mFeedbackAdapter = FeedbackAdapter(mContext)
        mDataBinding.rvFeedback.adapter = mFeedbackAdapter
        mDataBinding.rvFeedback.layoutManager = LinearLayoutManager(mContext)
    }

    //反馈
    fun sendFeedbackMsg() {
        val str = mDataBinding.etProblem.text.toString()
        // Only a zero-length string is rejected; text made only of spaces is still sent.
        if (str.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.mine_input_problem))
            return
        } else {
            mModel.sendFeedbackMsg(str)
        }
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "sendFeedbackMsg" -> {
                json as SendFeedbackResponse
                val res = json.data
                res?.run {
                    // Returned items are added to the end of the adapter's existing list, not put
                    // in its place.
                    if (this.isNotEmpty()) {
                        mFeedbackAdapter.dataList.addAll(res.toMutableList())
                        mFeedbackAdapter.notifyDataSetChanged()
                    }
                }
                // The input is cleared on every send reply, even when data is null or empty.
                mDataBinding.etProblem.setText("")
            }
            "getFeedbackMsg" -> {
                json as FeedbackResponse
                val res = json.data
                res?.msg_list?.let {
                    // An empty or missing list keeps whatever the adapter already shows.
                    if (it.isNotEmpty()) {
                        mFeedbackAdapter.setData(it.toMutableList())
                    }
                }
            }
        }

    }
}
