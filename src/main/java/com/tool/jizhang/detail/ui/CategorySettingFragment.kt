/*
 * Fragment that lists pay and income categories under a tab bar. On its first onActivityCreated,
 * guarded by the navigation-init flag, it passes the "PAY_LIST" and "INCOME_LIST" parcelable lists
 * from its arguments to the view model. It then takes the tab entries from the view model and
 * wires the listeners. Selecting a tab calls switchData with that tab's position, back pops the
 * navigation stack, and the add row asks the view model to open the add-category screen through
 * the NavController.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.DetailFragmentCategorySettingBinding
import com.tool.jizhang.detail.mvvm.view_model.CategorySettingViewModel

class CategorySettingFragment :
    BaseFragment<DetailFragmentCategorySettingBinding, CategorySettingViewModel>(),
    View.OnClickListener,
    OnTabSelectListener{

    companion object {
        fun newInstance() = CategorySettingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDataBinding(R.layout.detail_fragment_category_setting, inflater, container)
        initDataBindingViewModel(CategorySettingViewModel::class.java)
        return getMDataBinding().root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isNavigationViewInit()) {
            getMDataBinding().ctCategorySetting.setOnTabSelectListener(this)
            // Either list is null when the arguments or the key are missing, and that null is
            // passed on unchanged.
            getMViewModel().setPayList(arguments?.getParcelableArrayList("PAY_LIST"))
            getMViewModel().setIncomeList(arguments?.getParcelableArrayList("INCOME_LIST"))
            getMDataBinding().ivBack.setOnClickListener(this)
            getMDataBinding().clAddCategorySetting.setOnClickListener(this)
            getMDataBinding().ctCategorySetting
                .setTabData(getMViewModel().getTabEntities())
            setNavigationViewInit(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                findNavController().popBackStack()
            }
            R.id.clAddCategorySetting -> {
                getMViewModel().goAddCategoryFragment(findNavController())
            }
        }
    }

    override fun onTabSelect(position: Int) = getMViewModel().switchData(position)

    /**
     * Reselecting the current tab does nothing.
     */
    override fun onTabReselect(position: Int) {}
}
