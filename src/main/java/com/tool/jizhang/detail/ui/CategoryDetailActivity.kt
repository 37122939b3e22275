/*
 * Detail screen for one category. Before initView runs, it reads the period (year, month, week,
 * day), book id, income flag and category id from the intent into the view model. Back closes the
 * activity, and tapping the sorting label asks the view model to show its popup window.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.View
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.DetailActivityCategoryDetailBinding
import com.tool.jizhang.detail.mvvm.view_model.CategoryDetailViewModel

class CategoryDetailActivity :
    BaseActivity<DetailActivityCategoryDetailBinding,
            CategoryDetailViewModel>(),
    View.OnClickListener  {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_activity_category_detail)
        initDataBindingViewModel(CategoryDetailViewModel::class.java, R.layout.detail_activity_category_detail)

        // getStringExtra returns null for a missing key; that becomes an empty string here.
        getMViewModel().year = intent.getStringExtra("DETAIL_YEAR") ?: ""
        getMViewModel().month = intent.getStringExtra("DETAIL_MONTH") ?: ""
        getMViewModel().week = intent.getStringExtra("DETAIL_WEEK") ?: ""
        getMViewModel().day = intent.getStringExtra("DETAIL_DAY") ?: ""
        // The three integer extras fall back to -1 when absent.
        getMViewModel().bookId = intent.getIntExtra("DETAIL_BOOK_ID",-1)
        getMViewModel().isIncome = intent.getIntExtra("DETAIL_IS_INCOME",-1)
        getMViewModel().categoryId = intent.getIntExtra("DETAIL_CATEGORY_ID",-1)

        // Called last so the view model already holds every value read above.
        getMViewModel().initView()
        getMDataBinding().ivBack.setOnClickListener(this)
        getMDataBinding().tvSortingType.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ivBack ->{
                finish()
            }

            R.id.tvSortingType ->{
                getMViewModel().showCategoryDetailPopupWindow()
            }
        }
    }
}
