/*
 * Edits or deletes one account book, either a personal one or a group one as chosen by
 * isManyPeople. initView needs booksResponseStr, bookId and isManyPeople set first. It parses the
 * JSON into the personal or group response shape, finds the book by id, and fills the name field
 * and cover image. The found entry is kept in one of two fields, and modifyBooks, cover selection
 * and deletion all change or read that object. On a "modifyBooks" or "deleteBooks" success, the
 * matching event is posted for the list screen before the view pops back. Cover choices arrive as
 * SelectCoverEvent.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.os.Bundle

import androidx.navigation.NavController

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentEditBooksBinding
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.event.DeleteBooksEvent
import com.tool.jizhang.mine.event.ModifyBooksEvent
import com.tool.jizhang.mine.event.SelectCoverEvent
import com.tool.jizhang.mine.mvvm.model.EditBooksModel
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.widget.CommonPopupWindow
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditBooksViewModel : BaseViewModel<MineFragmentEditBooksBinding>() {
    private val mModel = EditBooksModel(this)

    /**
     * Only one of these two is filled, depending on isManyPeople. The other stays null, and the
     * null checks below then skip work for it.
     */
    private var mAccountBookListDTO: BooksResponse.BooksDataDTO.AccountBookListDTO? = null
    private var mGroupAccountBooksDTO: BooksResponse.BooksDataDTO.AccountBookListDTO? = null
    private var mCommonPopupWindow: CommonPopupWindow? = null

    var booksResponseStr: String? = null
    /**
     * Compared with account_book_id; while it is null, no book matches and the fields stay null.
     */
    var bookId: Int? = null
    var isManyPeople = false

    var controller: NavController? = null

    fun initView() {
        EventBus.getDefault().register(this)
        if (isManyPeople) {
            val data = Gson().fromJson(booksResponseStr, ManyPeopleBooksResponse::class.java).data
            data?.let {
                val list = it.account_group_list
                for (bean in list) {
                    val groupAccountBooks = bean.group_account_books
                    // break leaves only this inner loop, so later groups are still scanned, and a
                    // match there replaces the earlier one.
                    for (mAccountBookListDTO in groupAccountBooks) {
                        if (mAccountBookListDTO.account_book_id == bookId) {
                            mGroupAccountBooksDTO = mAccountBookListDTO
                            mDataBinding.etBookName.setText(mGroupAccountBooksDTO!!.account_book_name)
                            // Stored cover URLs use the small form. Swapping the marker gives the
                            // large image for display, for example ".../s_account_book_2.png"
                            // becomes ".../l_account_book_2.png".
                            val largeCover = mGroupAccountBooksDTO!!.account_book_cover.replace("s_account_book", "l_account_book")
                            Glide.with(MyApp.sMyApplication).load(largeCover).into(mDataBinding.ivBookCover)
                            break
                        }
                    }
                }
            }
        } else {
            val data = Gson().fromJson(booksResponseStr, BooksResponse::class.java).data
            data?.let {
                val list = it.account_book_list
                // There is no break here, so if ids repeat, the last matching entry is the one
                // kept.
                for (mAccountBookListDTO in list) {
                    if (mAccountBookListDTO.account_book_id == bookId) {
                        this.mAccountBookListDTO = mAccountBookListDTO
                        mDataBinding.etBookName.setText(this.mAccountBookListDTO!!.account_book_name)
                        val largeCover = this.mAccountBookListDTO!!.account_book_cover.replace("s_account_book", "l_account_book")
                        Glide.with(MyApp.sMyApplication).load(largeCover).into(mDataBinding.ivBookCover)

                    }
                }
            }
        }
    }

    fun modifyBooks() {
        val bookName = mDataBinding.etBookName.text.toString()
        // An empty name only shows the hint toast and sends no request. A name of spaces is not
        // empty and passes.
        if (bookName.isEmpty()) {
            ToastUtil.showShort(mContext.getString(R.string.detail_book_name_hint))
        } else {
            if (isManyPeople) {
                // The new name is written into the held entry before the request, so the
                // ModifyBooksEvent posted on success carries it. The last argument is 2 for a
                // group book and 1 for a personal one.
                mGroupAccountBooksDTO?.let {
                    it.account_book_name = bookName
                    mModel.modifyBooks(it.account_book_id, bookName, it.account_book_cover, 2)
                }
            } else {
                mAccountBookListDTO?.let {
                    it.account_book_name = bookName
                    mModel.modifyBooks(it.account_book_id, bookName, it.account_book_cover, 1)
                }
            }
        }
    }

    fun goSelectCoverFragment() {
        val bundle = Bundle()
        // The cover picker gets the same JSON and the group flag.
        bundle.putString("BOOKS_RESPONSE", booksResponseStr)
        bundle.putBoolean("IS_MANY_PEOPLE", isManyPeople)
        controller?.navigate(R.id.action_editBooksFragment_to_selectCoverFragment, bundle)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCoverEvent(selectCoverEvent: SelectCoverEvent) {
        val cover = selectCoverEvent.cover
        Glide.with(MyApp.sMyApplication).load(cover).into(mDataBinding.ivBookCover)
        // The picked large URL is stored back in small form, so the next modifyBooks sends the
        // small cover. For example, ".../l_account_book_2.png" becomes ".../s_account_book_2.png".
        var smallCover = cover.replace("l_account_book", "s_account_book")
        if (isManyPeople) {
            mGroupAccountBooksDTO?.let {
                it.account_book_cover = smallCover
            }
        } else {
            mAccountBookListDTO?.let {
                it.account_book_cover = smallCover
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // responseName picks which request finished, and so which event is posted.
        when (json.responseName) {
            "modifyBooks" -> {
                ToastUtil.showShort("修改成功")
                if (isManyPeople) {
                    // For group books the event carries a newly built DTO, not the edited entry.
                    EventBus.getDefault().post(ModifyBooksEvent(BooksResponse.BooksDataDTO.AccountBookListDTO()))
                } else {
                    mAccountBookListDTO?.let {
                        EventBus.getDefault().post(ModifyBooksEvent(it))
                    }
                }
                controller?.popBackStack()

            }
            "deleteBooks" -> {
                ToastUtil.showShort("删除成功")
                if (isManyPeople) {
                    MobclickAgent.onEvent(mContext, "Um_Event_GroupZBDelete")
                    // deleteBooks is only requested from the popup when this entry is non-null, so
                    // it is set by the time the success arrives.
                    EventBus.getDefault().post(DeleteBooksEvent(mGroupAccountBooksDTO!!.account_book_id))
                } else {
                    MobclickAgent.onEvent(mContext, "Um_Event_GerenZBDelete")
                    EventBus.getDefault().post(DeleteBooksEvent(mAccountBookListDTO!!.account_book_id))
                }
                controller?.popBackStack()
            }
        }
    }

    fun showDeleteWindow() {
        // The popup is built once and reused. Its confirm action reads isManyPeople and the held
        // entry when clicked, not when built.
        if (mCommonPopupWindow == null) {
            mCommonPopupWindow = CommonPopupWindow(mContext, "删除账本", "是否删除该账本？", true) {
                if (isManyPeople) {
                    mGroupAccountBooksDTO?.let {
                        mModel.deleteBooks(it.account_book_id)
                    }
                } else {
                    mAccountBookListDTO?.let {
                        mModel.deleteBooks(it.account_book_id)
                    }
                }
            }.apply { setTvSureText("我知道了") }
        }
        // The popup is anchored below the cover image.
        mCommonPopupWindow?.showAsDropDown(mDataBinding.ivBookCover)
    }
}
