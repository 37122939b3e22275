/*
 * Drives the add-book screen: it loads book covers, lets the user pick one, and submits a new
 * personal or many-people book. The view model is its own network callback, so AddBookModel
 * replies arrive in success and are dispatched by responseName. isManyPeople and groupId must be
 * set before initView and addBook, because they choose the title, the request arguments and the
 * posted event. After creation the result goes out over EventBus and the hosting activity
 * finishes.
 */
package com.tool.jizhang.detail.mvvm.view_model

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.DetailActivityAddBookBinding
import com.tool.jizhang.detail.adapter.AddBookAdapter
import com.tool.jizhang.detail.api.bean.AddBookResponse
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.BooksResponse.BooksDataDTO.AccountBookCoversDTO
import com.tool.jizhang.detail.api.bean.BooksResponse.BooksDataDTO.AccountBookListDTO
import com.tool.jizhang.detail.event.AddBookEvent
import com.tool.jizhang.detail.mvvm.model.AddBookModel
import com.tool.jizhang.mine.event.AddManyPeopleBooksEvent
import com.tool.jizhang.utils.ToastUtil
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus

class AddBookViewModel : BaseViewModel<DetailActivityAddBookBinding>() {

    var isManyPeople = false//是否是多人账本
    var groupId = 0//组id
    private val mModel = AddBookModel(this)
    /**
     * Holds the s value of the chosen cover and is sent with addBook; it stays empty if no covers
     * have loaded.
     */
    var mCover = ""
    var mAccountBookCovers = mutableListOf<AccountBookCoversDTO>()

    fun initView() {
        //获取账本封面列表
        mModel.getBooks()

        //若为多人账本 调取多人账本添加账本界面
        if (isManyPeople) {
            mDataBinding.tvAddBookTitle.text = mContext.getString(R.string.detail_add_many_people_book)
        } else {
            mDataBinding.tvAddBookTitle.text = mContext.getString(R.string.detail_add_book)
        }
    }

    /**
     * 添加账本
     */
    fun addBook() {
        val name = mDataBinding.etBookName.text.toString()
        // An empty name shows a hint toast and sends nothing; whitespace-only names are not
        // rejected.
        if (name.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.detail_book_name_hint))
            return
        }

        //若为多人账本 调取多人账本添加账本接口
        if (isManyPeople) {
            mModel.addBook(name, mCover, 2, groupId)
        } else {
            mModel.addBook(name, mCover, 1, 0)
        }
    }

    override fun success(json: BaseResponse) {
        // super.success runs before the dispatch; response names not matched below are ignored.
        super.success(json)
        when (json.responseName) {
            "getBooks" -> {//获取账本封面列表
                val data = json as BooksResponse
                // With a null or empty cover list nothing is shown and mCover stays empty.
                if (!data.data?.account_book_covers.isNullOrEmpty()) {
                    mAccountBookCovers = data.data?.account_book_covers!!
                    //默认选择第一个
                    val cover = mAccountBookCovers[0]
                    cover.isSelect = true
                    mCover = cover.s
                    val accountBookCoversAdapter = AddBookAdapter(mContext, mDataBinding.ivBookCover)
                    val linearLayoutManager = LinearLayoutManager(mContext)
                    // The adapter gets a copy of the list, but the DTOs are shared, so the
                    // isSelect flag set above is visible to it.
                    accountBookCoversAdapter.data = mAccountBookCovers.toMutableList()
                    accountBookCoversAdapter.setIAddBook(object : AddBookAdapter.IAddBook{
                        override fun setAddBookImg(cover: AccountBookCoversDTO) {
                            // A selection reported by the adapter replaces the cover sent with the
                            // next addBook.
                            mCover = cover.s
                        }
                    })
                    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    mDataBinding.rvBookCover.layoutManager = linearLayoutManager
                    mDataBinding.rvBookCover.adapter = accountBookCoversAdapter
                    //设置当前封面
                    Glide.with(MyApp.sMyApplication)
                        .load(cover.l)
                        .into(mDataBinding.ivBookCover)
                }
            }

            "addBook" -> {//添加账本
                val data = json as AddBookResponse
                val bookData = data.data
                // If the response carries no data, no event is posted and the screen stays open.
                if (bookData != null) {
                    //若为多人账本 添加多人账本事件
                    if (isManyPeople) {
                        MobclickAgent.onEvent(mContext,"Um_Event_GroupZBSuccess")
                        EventBus.getDefault().post(AddManyPeopleBooksEvent())
                    }else {
                        MobclickAgent.onEvent(mContext,"Um_Event_GerenZBSuccess")
                        // A personal book is rebuilt as an AccountBookListDTO from the returned
                        // cover, id and name; the many-people branch posts an event with no
                        // payload.
                        val dataDTO = AccountBookListDTO()
                        dataDTO.account_book_cover = bookData.account_book_cover
                        dataDTO.account_book_id = bookData.account_book_id
                        dataDTO.account_book_name = bookData.account_book_name
                        EventBus.getDefault().post(AddBookEvent(dataDTO))
                    }
                    (mContext as Activity).finish()
                }
            }
        }
    }
}
