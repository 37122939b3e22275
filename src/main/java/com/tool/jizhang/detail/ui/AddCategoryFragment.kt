/*
 * Fragment for adding a category; onCreateView builds its data-binding layout and view model.
 * Setup in onActivityCreated runs only while the navigation-init flag is unset, so it happens once
 * per fragment instance. During setup the view model gets the NavController and the activity's
 * "ADD_CATEGORY" flag, loads categories and learns from the arguments whether the category is a
 * pay one. Back and finish taps both hide the keyboard first, then call exit or addCategory on the
 * view model.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.DetailFragmentAddCategoryBinding
import com.tool.jizhang.detail.mvvm.view_model.AddCategoryViewModel
import com.tool.jizhang.utils.hideKeyboard

class AddCategoryFragment :
    BaseFragment<DetailFragmentAddCategoryBinding, AddCategoryViewModel>(),
    View.OnClickListener{
    companion object {
        fun newInstance() = AddCategoryFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDataBinding(R.layout.detail_fragment_add_category, inflater, container)
        initDataBindingViewModel(AddCategoryViewModel::class.java)
        return getMDataBinding().root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!isNavigationViewInit()) {
            getMViewModel().setRecyclerView(findNavController(),
                requireActivity().intent.getBooleanExtra("ADD_CATEGORY",false))
            getMViewModel().getCategory()

            // With no arguments bundle or no "IS_PAY" key, this defaults to true.
            getMViewModel().setPay(arguments?.getBoolean("IS_PAY", true) ?: true)
            setNavigationViewInit(true)
            getMDataBinding().ivBack.setOnClickListener(this)
            getMDataBinding().tvFinish.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                hideKeyboard(requireContext())
                getMViewModel().exit()
            }

            R.id.tvFinish -> {
                hideKeyboard(requireContext())
                getMViewModel().addCategory()
            }
        }
    }
}
