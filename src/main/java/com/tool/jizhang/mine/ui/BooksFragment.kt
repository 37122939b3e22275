/*
 * Shows the book list inside the navigation host. onCreateView inflates the binding and gets
 * BooksViewModel. onActivityCreated runs the view model's setup once, gives it the NavController
 * and sends back and add-book clicks to onClick.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentBooksBinding
import com.tool.jizhang.mine.mvvm.view_model.BooksViewModel

class BooksFragment : BaseFragment<MineFragmentBooksBinding, BooksViewModel>(),
    View.OnClickListener {
    companion object {
        fun newInstance() = BooksFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDataBinding(R.layout.mine_fragment_books, inflater, container)
        initDataBindingViewModel(BooksViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The inherited flag makes this block run once per fragment instance, so coming back here
        // does not repeat initView or register the listeners again.
        if (!isNavigationViewInit) {
            isNavigationViewInit = true
            mViewModel.initView()
            // Set after initView, so the controller is not yet available while initView runs.
            mViewModel.controller = findNavController()
            mDataBinding.run {
                ivBack.setOnClickListener(this@BooksFragment)
                tvAddBook.setOnClickListener(this@BooksFragment)
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                // Back closes the whole host activity instead of popping the navigation stack.
                requireActivity().finish()
            }
            R.id.tvAddBook -> {
                mViewModel.goAddBookActivity()
            }
        }
    }
}
