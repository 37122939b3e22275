/*
 * Shows one bill's fields read from the launching intent. Delete goes through the view model's
 * confirmation popup. Edit opens RecordingActivity with the stored fields under EDIT_BILL_* keys
 * and request code 3001. When that screen returns EDIT_RESULT_CODE, the result intent goes to the
 * view model, which sends the change and closes this screen. initDataBindingViewModel must run
 * before mViewModel or mDataBinding is touched.
 */
package com.tool.jizhang.statistical.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.base.EDIT_RESULT_CODE
import com.tool.jizhang.databinding.StatisticalActivityEditBillBinding
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.statistical.mvvm.view_model.EditBillViewModel

class EditBillActivity : BaseActivity<StatisticalActivityEditBillBinding, EditBillViewModel>(), View.OnClickListener {
    private var mName = ""
    private var mIsIncome = 1
    private var mAmount = ""
    private var mCreateDate = ""
    private var mRemark = ""
    private var mBillID = 0
    private var mCategoryId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(EditBillViewModel::class.java, R.layout.statistical_activity_edit_bill)

        // The delete popup is created here, so it must happen before any tvDelete click.
        mViewModel.initView()

        Glide.with(this)
            .load(intent.getStringExtra("COVER"))
            .into(mDataBinding.ivCategory)

        mName = intent.getStringExtra("NAME")
        mDataBinding.tvCategoryName.text = mName

        mIsIncome = intent.getIntExtra("IS_INCOME", 0)
        // Only 1 picks the first label. Any other value, including the 0 default for a missing
        // extra, picks the second.
        if (mIsIncome == 1) {
            mDataBinding.tvCategoryContent1.text = "支出"
        } else {
            mDataBinding.tvCategoryContent1.text = "收入"
        }

        // The float amount is kept as its toString text, so 12.5f becomes "12.5".
        // RecordingActivity later receives this as EDIT_BILL_AMOUNT.
        mAmount = intent.getFloatExtra("AMOUNT", 0f).toString()
        mDataBinding.tvCategoryContent2.text = mAmount

        mCreateDate = intent.getStringExtra("CREATE_DATE")
        mDataBinding.tvCategoryContent3.text = mCreateDate

        mRemark = intent.getStringExtra("REMARK")
        mDataBinding.tvCategoryContent4.text = mRemark

        mBillID = intent.getIntExtra("BILL_ID", 0)
        mCategoryId = intent.getIntExtra("CATEGORY_ID", 0)

        // This id is sent with both the delete and the edit request, so it has to be set before
        // either can happen.
        mViewModel.billId = mBillID

        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.tvEdit.setOnClickListener(this)
        mDataBinding.tvDelete.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tvDelete -> {
                mViewModel.showDeleteWindow()
            }
            R.id.tvEdit -> {
                val intent = Intent(this, RecordingActivity::class.java)
                intent.putExtra("IS_EDIT", true)
                intent.putExtra("EDIT_BILL_REMARK", mRemark)
                intent.putExtra("EDIT_BILL_CREATEDATE", mCreateDate)
                intent.putExtra("EDIT_BILL_AMOUNT", mAmount)
                intent.putExtra("EDIT_BILL_IS_INCOME", mIsIncome)
                intent.putExtra("EDIT_BILL_CATEGORY_ID", mCategoryId)
                intent.putExtra("EDIT_BILL_ID", mBillID)
                // Request code 3001 is not checked in onActivityResult below.
                startActivityForResult(intent, 3001)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is compared, so any returning activity that uses EDIT_RESULT_CODE
        // triggers an edit. A null data is handled inside editBill.
        if (resultCode == EDIT_RESULT_CODE) {
            mViewModel.editBill(data)
        }
    }
}
