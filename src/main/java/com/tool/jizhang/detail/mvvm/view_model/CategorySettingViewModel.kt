/*
 * Backs the category settings screen: it keeps the pay and income category lists, shows one of
 * them in a four-column grid through a CategorySettingAdapter, and records the active one in
 * mIsPay. The pay list has to arrive first, because setPayList creates the adapter; switchData
 * then swaps the adapter's data when a tab is picked. Deletion goes through the model, and success
 * takes selectUserCategory off the shown list and broadcasts it over EventBus. From getTabEntities
 * until onCleared the instance is registered on EventBus, so it also receives AddCategoryEvent.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.os.Bundle

import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailFragmentCategorySettingBinding
import com.tool.jizhang.detail.adapter.CategorySettingAdapter
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse.UserCategory
import com.tool.jizhang.detail.bean.TabEntity
import com.tool.jizhang.detail.event.AddCategoryEvent
import com.tool.jizhang.detail.event.DeleteCategoryEvent
import com.tool.jizhang.detail.mvvm.model.CategorySettingModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategorySettingViewModel : BaseViewModel<DetailFragmentCategorySettingBinding>() {
    /**
     * Public and never assigned here; success removes this object and posts it once a delete
     * answer arrives, and skips both while it is null.
     */
    var selectUserCategory: GetUserCategoryResponse.UserCategory? = null

    private val mModel: CategorySettingModel =
        CategorySettingModel(this)
    /**
     * Index 0 is the pay tab and index 1 the income tab, matching the positions switchData checks.
     */
    private val mTitles = arrayOf("支出", "收入")
    private val mTabEntities: ArrayList<CustomTabEntity>
    private val mPayList: MutableList<UserCategory> = ArrayList()
    private val mIncomeList: MutableList<UserCategory> = ArrayList()
    private var mIsPay = true
    private lateinit var mCategorySettingAdapter: CategorySettingAdapter

    fun getTabEntities(): ArrayList<CustomTabEntity> {
        // Paired with the unregister call in onCleared. A rebuilt fragment view calls this again
        // on the same view model, which stays registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Keeps the two tabs from being added again when a rebuilt view calls this a second time.
        if (mTabEntities.isEmpty()) {
            for (i in mTitles.indices) mTabEntities.add(TabEntity(mTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }
        return mTabEntities
    }

    fun deleteUserCategory(category_id: Int, name: String, cover: String, is_income: Int, size: String) {
        mModel.deleteUserCategory(category_id, name, cover, is_income, size)
    }

    fun setPayList(payList: ArrayList<UserCategory>?) {
        if (payList != null) {
            mPayList.addAll(payList)
            // Drops the incoming list's last element, so nine categories from the caller become
            // eight in the grid.
            mPayList.removeAt(mPayList.size - 1)
            val gridLayoutManager = GridLayoutManager(getMContext(), 4)
            // The only assignment of the lateinit adapter, so switchData, success and
            // onAddCategoryEvent need a non-null pay list to have been set first.
            mCategorySettingAdapter = CategorySettingAdapter(getMContext(), getMDataBinding().clCategorySetting, this)
            mCategorySettingAdapter.setData(mPayList)
            getMDataBinding().rvCategorySetting.layoutManager = gridLayoutManager
            getMDataBinding().rvCategorySetting.adapter = mCategorySettingAdapter
        }
    }

    /**
     * Only stores the income list; the adapter keeps showing pay data until switchData selects
     * another position. The list is still empty when the settings open before the income
     * categories have arrived, and then nothing is stored.
     */
    fun setIncomeList(incomeList: ArrayList<UserCategory>?) {
        if (!incomeList.isNullOrEmpty()) {
            mIncomeList.addAll(incomeList)
            mIncomeList.removeAt(mIncomeList.size - 1)
        }
    }

    fun switchData(position: Int) {
        if (position == 0) {
            mIsPay = true
            // With an empty list the adapter keeps its previous data, yet mIsPay has already
            // changed.
            if (mPayList.isNotEmpty()) mCategorySettingAdapter.setData(mPayList)
        } else {
            mIsPay = false
            if (mIncomeList.isNotEmpty()) mCategorySettingAdapter.setData(mIncomeList)
        }
    }

    fun goAddCategoryFragment(navController: NavController) {
        val bundle = Bundle()
        // Passes the tab chosen last under the key IS_PAY.
        bundle.putBoolean("IS_PAY", mIsPay)
        navController.navigate(R.id.action_categorySettingFragment_to_addCategoryFragment, bundle)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "deleteUserCategory" ->
                if (selectUserCategory != null) {
                    mCategorySettingAdapter.dataList.remove(selectUserCategory!!)
                    mCategorySettingAdapter.notifyDataSetChanged()
                    // Carries mIsPay as it is when the answer arrives, which is not always the tab
                    // active when the delete was sent.
                    EventBus.getDefault().post(DeleteCategoryEvent(selectUserCategory!!, mIsPay))
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCategoryEvent(addCategoryEvent: AddCategoryEvent) {
        val recordingTypeBean = addCategoryEvent.recordingTypeBean
        // An is_income of 1 prepends to mPayList and any other value prepends to mIncomeList.
        if (recordingTypeBean.is_income == 1) mPayList.add(0, recordingTypeBean) else mIncomeList.add(0, recordingTypeBean)
        mCategorySettingAdapter.notifyDataSetChanged()
    }

    override fun onCleared() {
        super.onCleared()
        //取消注册
        EventBus.getDefault().unregister(this)
    }

    init {
        // Runs after the property initializers declared above it, so mTabEntities exists before
        // getTabEntities can be called.
        mTabEntities = ArrayList()
    }
}
