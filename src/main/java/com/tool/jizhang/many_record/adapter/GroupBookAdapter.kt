/*
 * Shows account books as cover images with names, where an entry flagged isAdd shows an add tile
 * instead of a cover. Tapping a cover clears isSelect on every entry and sets it on the tapped
 * one. It then rebinds the previously selected row and tells the host through
 * iGroupBookAdapter.switchBook, while addBook fires from the add tile. A selected cover is shown
 * enlarged to 1.2 by a short scale animation, and every bind first resets it to 1.0.
 */
package com.tool.jizhang.many_record.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse

class GroupBookAdapter(context: Context) :
    BaseRecyclerViewAdapter<BooksResponse.BooksDataDTO.AccountBookListDTO, GroupBookAdapter.ViewHolder>(
        context
    ) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Index of the entry found selected during the last tap scan; it keeps its previous value when
     * the scan finds none selected.
     */
    private var mOldPosition: Int = 0
    /**
     * Host callback; when null, taps still change selection but nobody is told.
     */
    var iGroupBookAdapter: IGroupBookAdapter? = null

    interface IGroupBookAdapter {
        fun switchBook(account_book_id: Int);
        fun addBook();
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.many_record_recycle_item_group_book, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        val ivBook = holder.itemView.findViewById<ImageView>(R.id.ivBook)
        // Resets scale before anything else because a recycled view may still carry the 1.2 scale
        // of a book selected earlier.
        ivBook.setAnimatorSet(1.0f)
        if (bean.isAdd) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).visibility = View.VISIBLE
            ivBook.visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).visibility = View.INVISIBLE
            ivBook.visibility = View.VISIBLE
        }
        if (bean.isSelect) ivBook.setAnimatorSet(1.2f)
        // Example: row 2 is selected and row 5 is tapped, so the scan sets mOldPosition to 2 and
        // only row 2 is rebound back to 1.0; row 5 is not rebound and gets its 1.2 from the
        // animation at the end, after switchBook gets row 5's id.
        ivBook.setOnClickListener {
            //已经选择了，直接返回
            if (bean.isSelect) return@setOnClickListener
            for (i in 0 until dataList.size) {
                val accountBookListBean = dataList[i]
                if (accountBookListBean.isSelect) {
                    mOldPosition = i
                }
                accountBookListBean.isSelect = false
            }
            //选择当前点击的条目
            bean.isSelect = true
            //更新旧的条目
            notifyItemChanged(mOldPosition)
            iGroupBookAdapter?.switchBook(bean.account_book_id)
            ivBook.setAnimatorSet(1.2f)
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).setOnClickListener {
            iGroupBookAdapter?.addBook()
        }
        // The application context ties the image load to the app's lifetime rather than to a
        // screen.
        Glide.with(MyApp.sMyApplication)
            .load(bean.account_book_cover)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivBook))
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = bean.account_book_name
    }

    /**
     * Animates scaleX and scaleY together, always starting from 1.0, so calling it with 1.2 on an
     * enlarged view first jumps back to 1.0. A target of 1.0 runs for 10 ms, which is close to an
     * instant reset, while other targets run for 200 ms with deceleration.
     */
    private fun ImageView.setAnimatorSet(num:Float){
        val set = AnimatorSet();
        val animator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, num)
        val animator1 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, num)
        if (num == 1.0f) {
            //如果缩放比例为1，说明是不缩放状态，不需要设置时间的
            set.duration = 10
        }else{
            set.duration = 200
        }
        set.interpolator = DecelerateInterpolator()
        set.play(animator).with(animator1)
        set.start()
    }
}
