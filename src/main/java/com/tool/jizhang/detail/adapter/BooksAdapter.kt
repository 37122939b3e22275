/*
 * Shows account books as cover images in a RecyclerView, marks one book as the current one, and
 * lets a logged-in user switch books or open the add-book screen. Each bind first resets the
 * cover's scale and then enlarges the cover if its book is selected. A cover click moves the
 * isSelect flag across the list, saves the chosen id under BOOK_ID, rebinds the previously
 * selected row and reports the id through IBooksAdapter. Both click paths need a non-empty
 * USER_TOKEN and open the login screen when it is missing.
 */
package com.tool.jizhang.detail.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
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
import com.tool.jizhang.detail.ui.AddBookActivity
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.utils.SharedPreferencesTool

class BooksAdapter(context: Context) : BaseRecyclerViewAdapter<BooksResponse.BooksDataDTO.AccountBookListDTO,  BooksAdapter.ViewHolder>(context) {
    /**
     * Index of the book that was selected before the latest click. It keeps its old value (0 at
     * start) when no book was selected, so that row is the one rebound.
     */
    private var mOldPosition = 0
    /**
     * True from a cover click until the next bind. While it is true, a selected row skips its 1.2
     * animation, and any bind sets it back to false.
     */
    private var isSelectBook = false
    private var mIBooksAdapter: IBooksAdapter? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.detail_recycle_item_books, parent, false)
        return ViewHolder(view)
    }

    fun setIBooksAdapter(iBooksAdapter: IBooksAdapter) {
        mIBooksAdapter = iBooksAdapter
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvBookName).text = data.account_book_name
        Glide.with(MyApp.sMyApplication)
            .load(data.account_book_cover)
            .into(holder.itemView.findViewById(R.id.ivBook))

        // No-op listener, replaced by the real one further down
        holder.itemView.findViewById<ImageView>(R.id.ivBook).setOnClickListener {
        }
        // Every bind snaps the cover back to normal size over 10 ms, because a recycled view may
        // still carry a previous row's enlarged scale.
        setAnimatorSet(holder.itemView.findViewById<ImageView>(R.id.ivBook), 1.0f)
        if (data.isAdd){
            holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the name's space in the layout.
            holder.itemView.findViewById<TextView>(R.id.tvBookName).visibility = View.INVISIBLE
        }else{
            holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).visibility = View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvBookName).visibility = View.VISIBLE
        }
        // A freshly clicked book is already being enlarged by its click handler
        if (data.isSelect && !isSelectBook){
            setAnimatorSet(holder.itemView.findViewById<ImageView>(R.id.ivBook),1.2f)
        }else{
            isSelectBook = false
        }
        holder.itemView.findViewById<ImageView>(R.id.ivBook).setOnClickListener {
            val isLogin = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
            if (isLogin.isNullOrEmpty()){
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }else{
                // Clicking the book that is already selected does nothing.
                if (!data.isSelect) {
                    // For example, with book 1 selected and book 3 clicked, mOldPosition becomes
                    // 1, every flag is cleared, and then book 3 is marked.
                    for ((index,book) in dataList.withIndex()){
                        if (book.isSelect){
                            mOldPosition = index
                        }
                        book.isSelect = false
                    }
                    data.isSelect = true
                    SharedPreferencesTool.putSharedPreferences("BOOK_ID",data.account_book_id)
                    // Rebinds the old row so it is drawn at normal size. The clicked row is not
                    // rebound here; it is animated directly below.
                    notifyItemChanged(mOldPosition)
                    mIBooksAdapter?.switchBook(data.account_book_id)
                    isSelectBook = true
                    setAnimatorSet(holder.itemView.findViewById(R.id.ivBook),1.2f)
                }
            }
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd).setOnClickListener {
            val isLogin = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
            if (isLogin.isNullOrEmpty()){
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }else{
                val intent = Intent(mContext,AddBookActivity::class.java)
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * Scales both axes together from 1.0 to num. A num of 1.0 gives a near-instant 10 ms reset,
     * and any other value gives a 200 ms decelerating grow.
     */
    private fun setAnimatorSet(ivBook: ImageView, num: Float) {
        val animatorSet = AnimatorSet()
        val animatorX = ObjectAnimator.ofFloat(ivBook, "scaleX", 1.0f, num)
        val animatorY = ObjectAnimator.ofFloat(ivBook, "scaleY", 1.0f, num)
        if (num == 1.0f){ animatorSet.duration = 10}
        else{ animatorSet.duration = 200}
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.start()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Callback for the host. switchBook receives the book id after the id has been stored under
     * BOOK_ID.
     */
    interface IBooksAdapter{
        fun switchBook(accountBookId : Int)
    }

}
