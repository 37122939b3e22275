/*
 * Shows the bills of one category in a paged list, with pull-to-refresh, load-more and a popup for
 * choosing the sort order. Callers set the public request fields before calling initView, because
 * initView sends the first getBill request at once. Every request reads the current field values.
 * Replies come back in success, which replaces the list on page 1 and appends on later pages.
 * mBillList is the single list that both the sort callback and success change and hand to the
 * adapter.
 */
package com.tool.jizhang.detail.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailActivityCategoryDetailBinding
import com.tool.jizhang.detail.adapter.CategoryDetailAdapter
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.mvvm.model.CategoryDetailModel
import com.tool.jizhang.detail.widget.CategoryDetailPopupWindow
import com.tool.jizhang.utils.ToastUtil
import java.text.SimpleDateFormat

/**
 * 分类详情
 */
class CategoryDetailViewModel : BaseViewModel<DetailActivityCategoryDetailBinding>() {

    /**
     * The model reports its results back through this view model's success.
     */
    private val mModel: CategoryDetailModel = CategoryDetailModel(this)

    /**
     * 适配器
     */
    private lateinit var mCategoryDetailAdapter: CategoryDetailAdapter

    /**
     * 账目列表
     */
    private var mBillList: MutableList<GetBillResponse.GetBillDataDTO.BillListDTO> = ArrayList()

    /**
     * 提示窗口
     */
    private lateinit var mCategoryDetailPopupWindow: CategoryDetailPopupWindow

    /**
     * 初始化
     */
    fun initView() {
        //提示窗口
        mCategoryDetailPopupWindow =
            CategoryDetailPopupWindow(mContext)
        // Position 0 sorts by date, newest first; any other position sorts by amount, largest
        // first. For example, amounts "12.5", "3" and "40" become 40, 12.5, 3. Lists with 0 or 1
        // items are left alone.
        mCategoryDetailPopupWindow.iCategoryDetailPopupWindow = object :
            CategoryDetailPopupWindow.ICategoryDetailPopupWindow {
            override fun switchSorting(position: Int) {
                if (position == 0) {
                    if (mBillList.size > 1) {
                        mBillList.sortByDescending {
                            // Dates are parsed with the yyyy-MM-dd pattern, so only the day is
                            // compared. Bills from the same day keep their relative order, because
                            // the sort is stable.
                            SimpleDateFormat("yyyy-MM-dd").parse(it.create_date)
                        }
                    }
                } else {
                    if (mBillList.size > 1) {
                        mBillList.sortByDescending { it.amount.toFloat() }
                    }
                }
                // The adapter receives the same list again and redraws it in the new order. Pages
                // appended later in success are not re-sorted.
                mCategoryDetailAdapter.setData(mBillList)
            }
        }

        //列表
        mCategoryDetailAdapter = CategoryDetailAdapter(mContext)
        mDataBinding.rvCategoryDetail.adapter = mCategoryDetailAdapter
        mDataBinding.rvCategoryDetail.layoutManager = LinearLayoutManager(mContext)

        //发起请求
        mModel.getBill(
            year,
            month,
            week,
            day,
            bookId,
            page,
            isIncome,
            categoryId
        )


        //添加刷新回调
        mDataBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(p0: RefreshLayout) {
                // Refresh sends nothing while bookId is -1. Otherwise it restarts at page 1, so
                // success clears the list before adding.
                if (bookId != -1) {
                    page = 1
                    mModel.getBill(
                        year,
                        month,
                        week,
                        day,
                        bookId,
                        page,
                        isIncome,
                        categoryId
                    )
                }
            }
        })

        //添加加载回调
        mDataBinding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(p0: RefreshLayout) {
                // page is raised before the request, for example from 1 to 2, and success appends
                // the returned page.
                page++
                mModel.getBill(
                    year,
                    month,
                    week,
                    day,
                    bookId,
                    page,
                    isIncome,
                    categoryId
                )
            }
        })
    }

    /**
     * 展示提示窗口
     */
    fun showCategoryDetailPopupWindow() {
        // The popup is anchored below the root view of the list's window.
        mCategoryDetailPopupWindow.showAsDropDown(mDataBinding.rvCategoryDetail.rootView)
    }


    /**
     * 请求成功回调
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            //获取账本记录
            "getBill" -> {
                // Both indicators are stopped, whichever gesture started the request.
                mDataBinding.refreshLayout.finishRefresh()
                mDataBinding.refreshLayout.finishLoadMore()
                val response: GetBillResponse = json as GetBillResponse
                val data: GetBillResponse.GetBillDataDTO? = response.data
                if (data != null) {
                    val billList: ArrayList<GetBillResponse.GetBillDataDTO.BillListDTO>? = data.bill_list
                    if (!billList.isNullOrEmpty()) {
                        // On page 1 the list is replaced; later pages are appended. A null or
                        // empty bill_list leaves the list unchanged and shows an all-loaded toast.
                        // A null data only stops the indicators.
                        if (page == 1) {
                            mBillList.clear()
                        }
                        mBillList.addAll(billList)
                        mCategoryDetailAdapter.setData(mBillList)
                    } else {
                        ToastUtil.showShort("数据全部加载完毕")
                    }
                }
            }
        }


    }

    /**
     * 请求参数
     */
    var year = ""
    var month = ""
    var week = ""
    var day = ""
    /**
     * A bookId of -1 turns off the refresh request.
     */
    var bookId = 1
    /**
     * page is read by success when the reply arrives, and its value then decides whether the list
     * is replaced or extended.
     */
    var page = 1
    var isIncome = 1
    var categoryId = 1


}
