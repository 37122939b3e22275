/*
 * Binds bill entries to rows inflated from the expenses-record layout. It holds one confirmation
 * popup, built once in init, whose confirm action passes mBillId to DetailModel.deleteBill.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.mvvm.model.DetailModel
import com.tool.jizhang.widget.CommonPopupWindow

class DetailAdapter(
    context: Context,
    detailModel: DetailModel,
    clView: ConstraintLayout
) : BaseRecyclerViewAdapter<GetBillResponse.GetBillDataDTO, DetailAdapter.ViewHolder>(context) {
    private val mCommonPopupWindow: CommonPopupWindow
    var deletePosition = -1
    /**
     * Bill id that confirmation will delete. -1 is the sentinel value checked before deleteBill is
     * called.
     */
    private var mBillId = -1
    private val mClView = clView

    init {
        // mContext comes from the base class, whose constructor has already run when this init
        // block executes.
        mCommonPopupWindow =
            CommonPopupWindow(mContext, "删除记录", "是否删除这条记账的记录?", true) {
                // While mBillId is still -1, confirming returns without touching the model, so
                // only a real id reaches deleteBill.
                if (mBillId == -1) {
                    return@CommonPopupWindow
                }

                detailModel.deleteBill(mBillId)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.detail_recycle_item_expenses_record,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val dataListDTO = dataList[position]
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
