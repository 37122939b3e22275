/*
 * Lists account books in a full-screen popup and reports a newly chosen book to the listener held
 * in iGroupNamePopupWindow. A caller first passes the list and the current index to
 * setGroupNameAdapter, which marks that entry selected, gives the list to GroupNameAdapter and
 * installs the item click handler. Choosing a different entry moves the selection flag, calls the
 * listener, refreshes the adapter and closes the popup. Cancel and the modify row only close it.
 * Dimming on showAsDropDown and restoring on dismiss need an Activity context.
 */
package com.tool.jizhang.mine.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.adapter.GroupNameAdapter

/**
 *@description:账本名称弹窗
 */
class GroupNamePopupWindow(context: Context) : PopupWindow(), View.OnClickListener {
    private var mContext: Context = context
    private var mRvBooksName: RecyclerView
    private var mGroupNameAdapter: GroupNameAdapter

    init {
        mGroupNameAdapter = GroupNameAdapter(context)

        val inflater =
            context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(R.layout.detail_popupwindow_books, null)
        // 设置加载布局
        contentView = view
        mRvBooksName = view.findViewById(R.id.rvBooksName)
        mRvBooksName.layoutManager = LinearLayoutManager(context)
        mRvBooksName.adapter = mGroupNameAdapter

        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.clModifyBill).setOnClickListener(this)

        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // Outside touches are allowed to dismiss this popup, unlike the gender and
        // modify-information popups.
        this.isOutsideTouchable = true
        //更新状态
        this.update()
        this.setBackgroundDrawable(BitmapDrawable())
    }

    fun setGroupNameAdapter(
        accountBookList: MutableList<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO>,
        index: Int
    ) {
        // Sets the flag only on the entry at index and clears no others; an index outside the list
        // throws IndexOutOfBoundsException.
        accountBookList.get(index).isSelect = true
        mGroupNameAdapter.setData(accountBookList)
        mGroupNameAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO> {
            override fun onItemClick(
                item: ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO,
                position: Int
            ) {
                // Tapping the entry that is already selected does nothing and leaves the popup
                // open.
                if (item.isSelect) {
                    return
                }

                // Clears every flag in accountBookList before flagging the tapped item, so tapping
                // position 2 while entry 0 was selected clears entry 0 and flags the tapped item.
                accountBookList.forEach {
                    it.isSelect = false
                }
                item.isSelect = true
                // The listener is optional; when it is null the selection still changes locally
                // and the popup closes without reporting the choice.
                iGroupNamePopupWindow?.switchGroup(item, position)
                mGroupNameAdapter.notifyDataSetChanged()
                dismiss()
            }

        })

    }


    /**
     * 设置背景灰色
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams =
            (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f) //0.0-1.0
    }

    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

    /**
     * Both clickable views only dismiss, and neither reports anything to the listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            R.id.clModifyBill -> {
                dismiss()
            }

        }
    }

    interface IGroupNamePopupWindow {
        fun switchGroup(
            data: ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO,
            position: Int
        )
    }

    /**
     * Read at click time rather than when the handler is installed, so it can be assigned before
     * or after setGroupNameAdapter.
     */
    var iGroupNamePopupWindow: IGroupNamePopupWindow? = null
}
