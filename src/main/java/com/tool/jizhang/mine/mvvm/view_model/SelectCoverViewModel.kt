/*
 * Shows the account-book covers from a saved JSON response and lets the user pick one. initView
 * parses booksResponseStr as either the many-people or the regular response, depending on
 * isManyPeople. It preselects the first cover and fills a horizontal list. Adapter callbacks keep
 * mCover equal to the chosen cover's l, and selectCover posts it on EventBus. Both fields must be
 * set before initView runs, and selectCover posts an empty string if initView never ran.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tool.jizhang.MyApp
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentSelectCoverBinding
import com.tool.jizhang.detail.adapter.AddBookAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.event.SelectCoverEvent
import org.greenrobot.eventbus.EventBus

class SelectCoverViewModel(): BaseViewModel<MineFragmentSelectCoverBinding>() {
    /**
     * Raw JSON of the books response, decoded in initView with the type chosen by isManyPeople.
     */
    var booksResponseStr: String? = null
    var isManyPeople: Boolean = false

    var mCover: String = ""

    var mAccountBookCovers: List<BooksResponse.BooksDataDTO.AccountBookCoversDTO> = ArrayList()

    fun initView() {
        if (isManyPeople){
            val manyPeopleBooksResponse = Gson().fromJson(booksResponseStr, ManyPeopleBooksResponse::class.java)
            mAccountBookCovers = manyPeopleBooksResponse.data!!.account_book_covers
        }else{
            val booksResponse = Gson().fromJson(booksResponseStr, BooksResponse::class.java)
            mAccountBookCovers = booksResponse.data!!.account_book_covers
        }

        // An empty cover list makes this index throw, so the response must carry at least one
        // cover.
        mAccountBookCovers[0].isSelect = true
        mCover = mAccountBookCovers[0].l

        val layoutManager = LinearLayoutManager(mContext)
        //创建适配器
        val addBookAdapter = AddBookAdapter(mContext, mDataBinding.ivBookCover)
        addBookAdapter.setData(mAccountBookCovers.toMutableList())
        addBookAdapter.setIAddBook(object : AddBookAdapter.IAddBook{
            //更换封面
            override fun setAddBookImg(cover: BooksResponse.BooksDataDTO.AccountBookCoversDTO) {
                // Each pick in the adapter replaces mCover, so selectCover always sends the last
                // cover tapped.
                mCover = cover.l
            }
        })


        layoutManager.orientation = RecyclerView.HORIZONTAL
        mDataBinding.rvBookCover.layoutManager = layoutManager
        mDataBinding.rvBookCover.adapter = addBookAdapter
        //设置第一张封面图
        Glide.with(MyApp.sMyApplication).load(mAccountBookCovers[0].l).into(mDataBinding.ivBookCover)

    }

    fun selectCover(){
        EventBus.getDefault().post(SelectCoverEvent(mCover))
    }

}
