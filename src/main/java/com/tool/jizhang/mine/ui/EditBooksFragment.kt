/*
 * Edits one book. onActivityCreated copies the navigation arguments into EditBooksViewModel, runs
 * its setup once and hands it the NavController. It then routes save, back, delete and cover
 * clicks, and the view model does the saving, deleting and further navigation.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentEditBooksBinding
import com.tool.jizhang.mine.mvvm.view_model.EditBooksViewModel

class EditBooksFragment : BaseFragment<MineFragmentEditBooksBinding, EditBooksViewModel>(),
    View.OnClickListener {
    companion object {
        fun newInstance() = EditBooksFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setDataBinding(R.layout.mine_fragment_edit_books, inflater, container)
        initDataBindingViewModel(EditBooksViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isNavigationViewInit) {
            isNavigationViewInit = true
            // The argument fields are set before initView so that the setup can read them.
            mViewModel.run {
                booksResponseStr = arguments?.getString("BOOKS_RESPONSE")
                // This is an Int? value: null when the fragment has no arguments, and -1 when the
                // arguments lack BOOK_ID.
                bookId = arguments?.getInt("BOOK_ID", -1)
                // Defaults to false both when there are no arguments and when the key is missing.
                isManyPeople = arguments?.getBoolean("IS_MANY_PEOPLE",false)?:false
                initView()
                controller = findNavController()
            }

            mDataBinding.run {
                tvSave.setOnClickListener(this@EditBooksFragment)
                ivBack.setOnClickListener(this@EditBooksFragment)
                tvDelete.setOnClickListener(this@EditBooksFragment)
                tvCover.setOnClickListener(this@EditBooksFragment)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSave -> {
                mViewModel.modifyBooks()
            }
            R.id.ivBack -> {
                // Back only pops this destination, and the activity stays open.
                findNavController().popBackStack()
            }
            R.id.tvDelete -> {
                mViewModel.showDeleteWindow()
            }
            R.id.tvCover -> {
                mViewModel.goSelectCoverFragment()
            }
        }
    }
}
