/*
 * Drives a screen for creating a user category: it fills a four-column grid with selectable
 * category icons, keeps track of the one icon the user tapped, and submits the typed name together
 * with that icon. setRecyclerView must run first, because it creates the adapter and stores the
 * navigation controller that later callbacks use. getCategory then loads the icons, and
 * addCategory submits the new category. Server replies arrive in success, keyed by responseName;
 * they either fill the grid or broadcast an AddCategoryEvent and close the screen.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.app.Activity
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailFragmentAddCategoryBinding
import com.tool.jizhang.detail.adapter.AddCategoryAdapter
import com.tool.jizhang.detail.api.bean.GetCategoryResponse
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.detail.event.AddCategoryEvent
import com.tool.jizhang.detail.mvvm.model.AddCategoryModel
import com.tool.jizhang.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * 添加类别
 */
class AddCategoryViewModel : BaseViewModel<DetailFragmentAddCategoryBinding>() {

    /**
     * The model receives this view model, so request results come back through success.
     */
    private val mModel = AddCategoryModel(this)

    /**
     * 类别列表
     */
    private var mCategoryBeanList: MutableList<GetUserCategoryResponse.UserCategory> = ArrayList()

    /**
     * 类别列表适配器
     */
    private lateinit var mAddCategoryAdapter: AddCategoryAdapter

    /**
     * 当前选中的类别实体类
     */
    private var mSelectCategoryBean: GetUserCategoryResponse.UserCategory? = null

    /**
     * 分类名称
     */
    private var mCategoryName = ""

    /**
     * 导航
     */
    private lateinit var mNavController: NavController

    /**
     * 上一个选中过的position
     */
    private var mOldIndexItem = -1

    /**
     * 收入还是支出
     */
    private var mIsIncome = 1

    /**
     * 是否是添加
     */
    private var mIsAdd = false

    /**
     * 初始化
     */
    fun setRecyclerView(navController: NavController, isAdd: Boolean) {
        // The add flag decides how the screen closes, both in exit and after a successful add.
        // When true, the hosting Activity finishes; when false, the navigation back stack pops.
        mIsAdd = isAdd
        mNavController = navController
        // Four icons per row.
        val gridLayoutManager = GridLayoutManager(mContext, 4)
        //RecyclerView设置适配器
        mAddCategoryAdapter = AddCategoryAdapter(mContext).apply {
            // The adapter gets the same list instance that success later fills, so a notify call
            // is enough to show new icons.
            setData(mCategoryBeanList)
            setOnItemClickListener(object :
                BaseRecyclerViewAdapter.OnItemClickListener<GetUserCategoryResponse.UserCategory> {
                override fun onItemClick(item: GetUserCategoryResponse.UserCategory, position: Int) {
                    // Tapping the icon that is already selected does nothing, so at most one item
                    // is selected at a time.
                    if (item.isSelect) {
                        return
                    }
                    // mOldIndexItem stays -1 until the first tap. After that, the previously
                    // selected item is cleared and redrawn. For example, tapping position 3 and
                    // then 7 unselects 3, selects 7 and redraws both rows.
                    if (mOldIndexItem != -1) {
                        mCategoryBeanList[mOldIndexItem].isSelect = false
                        mAddCategoryAdapter.notifyItemChanged(mOldIndexItem)
                    }
                    mOldIndexItem = position
                    item.isSelect = true
                    //将自己保存起来
                    mSelectCategoryBean = item
                    mAddCategoryAdapter.notifyItemChanged(position)
                }

            })
        }
        mDataBinding.rvCategory.layoutManager = gridLayoutManager
        mDataBinding.rvCategory.adapter = mAddCategoryAdapter
    }

    fun getCategory() {
        // The fixed argument is passed to the model as it stands; the reply is handled under
        // getCategory in success.
        mModel.getCategory("xh")
    }

    /**
     * 添加分类
     */
    fun addCategory() {
        // An empty name is rejected first, then a missing icon selection, each with a toast and no
        // request. Only when both are present is the request sent, with the selected item's
        // category_id and cover, the current mIsIncome and the typed name.
        mCategoryName = mDataBinding.etCategory.text.toString()
        if (mCategoryName.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.detail_input_category_name))
            return
        }
        if (mSelectCategoryBean == null) {
            ToastUtil.showShort("请选择类型的图片")
            return
        }
        //调用相应的接口 类型id + 图片地址
        mModel.addCategory(mSelectCategoryBean!!.category_id, mSelectCategoryBean!!.cover, mIsIncome, mCategoryName)

    }

    /**
     * 请求成功回调
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "getCategory" -> {
                // The data is read as a map whose values are lists of categories. Keys are
                // ignored, and every list is flattened into the one grid list.
                val categoryResponse = (json as GetCategoryResponse).data
                categoryResponse?.let {
                    if (it.isNotEmpty()) {
                        for (categoryDTOS in it) {
                            val key = categoryDTOS.key
                            val categoryDTO =
                                categoryDTOS.value
                            for (categoryDTO2 in categoryDTO) {
                                //暂时屏蔽所有版本类型低于20的 (icon图片)
                                if (categoryDTO2.version >= 20) {
                                    // Items with a version below 20 are skipped and never shown.
                                    mCategoryBeanList.add(categoryDTO2)
                                }
                            }
                        }
                        // Runs only when the reply held entries. New items are appended after
                        // whatever mCategoryBeanList already contains.
                        mAddCategoryAdapter.notifyDataSetChanged()
                    }
                }
            }
            "addCategory" -> {
                // The name and income value that were sent are copied onto the selected item
                // before it is posted to EventBus subscribers, so receivers see the new category's
                // values.
                if (mSelectCategoryBean != null) {
                    //主要关注的值：mSelectCategoryBean.category_id  mSelectCategoryBean._income mCategoryName
                    mSelectCategoryBean!!.name = mCategoryName
                    mSelectCategoryBean!!.is_income = mIsIncome
                    EventBus.getDefault().post(AddCategoryEvent(mSelectCategoryBean!!))
                    ToastUtil.showShort("添加类别成功")
                    // Uses the same close rule as exit.
                    if (mIsAdd){
                        (mContext as Activity).finish()
                    }else{
                        mNavController.popBackStack()
                    }
                }
            }
        }


    }

    /**
     * Closes the screen. In add mode this casts mContext to Activity and finishes it, so mContext
     * must be an Activity; otherwise setRecyclerView must have stored the NavController first.
     */
    fun exit() {
        if (mIsAdd){
            (mContext as Activity).finish()
        }else{
            mNavController.popBackStack()
        }
    }

    /**
     * 解除注册
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Converts the pay flag into the value sent as mIsIncome: true gives 1 and false gives 2.
     */
    fun setPay(isPay: Boolean) {
        mIsIncome = 1
        if (!isPay) {
            mIsIncome = 2
        }
    }
}
