/*
 * Shows the user's account books in a RecyclerView and keeps that list in step with edits made on
 * other screens. initView builds the adapter, asks BooksModel for the books and registers on the
 * default EventBus. success stores the response and hands its list to the adapter. Modify, delete
 * and add events then change that same mBooksResponse in place and refresh the adapter.
 * goEditBooksFragment passes a JSON copy of the response, together with the chosen id, to the edit
 * screen, and onCleared unregisters from the bus.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentBooksBinding
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.event.AddBookEvent
import com.tool.jizhang.detail.ui.AddBookActivity
import com.tool.jizhang.mine.adapter.BooksAdapter
import com.tool.jizhang.mine.event.DeleteBooksEvent
import com.tool.jizhang.mine.event.ModifyBooksEvent
import com.tool.jizhang.mine.mvvm.model.BooksModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BooksViewModel : BaseViewModel<MineFragmentBooksBinding>() {
    private val mModel = BooksModel(this)

    private lateinit var mBooksAdapter: BooksAdapter

    /**
     * JSON form of mBooksResponse. It is rewritten after loading, modifying and adding, and is
     * passed as a whole to the edit screen.
     */
    private var mBooksResponseStr = ""

    private var mBooksResponse = BooksResponse()

    /**
     * Set by the owning screen; while it is null, goEditBooksFragment navigates nowhere.
     */
    var controller: NavController? = null


    fun initView() {
        mBooksAdapter = BooksAdapter(mContext)
        mBooksAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BooksResponse.BooksDataDTO.AccountBookListDTO> {
            override fun onItemClick(item: BooksResponse.BooksDataDTO.AccountBookListDTO, position: Int) {
                goEditBooksFragment(item.account_book_id)
            }
        })
        mDataBinding.rvBooks.adapter = mBooksAdapter
        mDataBinding.rvBooks.layoutManager = LinearLayoutManager(mContext)
        mModel.getBooks()
        // The subscription set up here is removed in onCleared.
        EventBus.getDefault().register(this)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        mBooksResponse = json as BooksResponse
        mBooksResponse.data?.let {
            // The book with id 1 is not listed here
            val list = it.account_book_list
            // i ends as the index of the last entry whose id is 1; that entry is removed before
            // the list reaches the adapter.
            var i = 0
            for (n in list.indices) {
                if (list[n].account_book_id == 1) {
                    i = n
                }
            }
            it.account_book_list.removeAt(i)
            mBooksAdapter.setData(it.account_book_list)
            mBooksResponseStr = Gson().toJson(mBooksResponse, BooksResponse::class.java)

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyBooksEvent(modifyBooksEvent: ModifyBooksEvent) {
        val mAccountBookListDTO = modifyBooksEvent.mAccountBookListDTO
        // Entries are matched by id and updated field by field, so the list object held in
        // mBooksResponse stays the same.
        for (bean in mBooksResponse.data.account_book_list) {
            if (bean.account_book_id == mAccountBookListDTO.account_book_id) {
                bean.account_book_name = mAccountBookListDTO.account_book_name
                bean.account_book_id = mAccountBookListDTO.account_book_id
                bean.account_book_cover = mAccountBookListDTO.account_book_cover
            }
        }
        mBooksAdapter.setData(mBooksResponse.data.account_book_list)
        mBooksResponseStr = Gson().toJson(mBooksResponse, BooksResponse::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBooksEvent(deleteBooksEvent: DeleteBooksEvent) {
        val list = mBooksResponse.data.account_book_list
        var i = 0
        for (n in list.indices) {
            val bean = mBooksResponse.data.account_book_list[n]
            if (deleteBooksEvent.book_id == bean.account_book_id) {
                i = n
            }
        }
        mBooksResponse.data.account_book_list.removeAt(i)
        mBooksAdapter.setData(mBooksResponse.data.account_book_list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookEvent(addBookEvent: AddBookEvent) {
        // Unlike the modify and delete handlers, this one does not call setData; it only calls
        // notifyDataSetChanged.
        mBooksResponse.data.account_book_list.add(addBookEvent.bookBean)
        mBooksAdapter.notifyDataSetChanged()
        mBooksResponseStr = Gson().toJson(mBooksResponse, BooksResponse::class.java)
    }

    fun goAddBookActivity() {
        val intent = Intent(mContext, AddBookActivity::class.java)
        mContext.startActivity(intent)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun goEditBooksFragment(id: Int) {
        val bundle = Bundle()
        // The edit screen gets the full list plus the id and finds the book itself, as
        // EditBooksViewModel.initView does with booksResponseStr and bookId.
        bundle.putString("BOOKS_RESPONSE", mBooksResponseStr)
        bundle.putInt("BOOK_ID", id)
        controller?.navigate(R.id.action_booksFragment_to_editBooksFragment, bundle)

    }
}
