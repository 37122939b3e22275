package com.tool.jizhang.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView适配器基类
 * Holds the rows in dataList. setData keeps the caller's list itself when it is mutable, so a
 * caller that changes its own list and then calls notifyDataSetChanged shows the change; a
 * read-only list is copied. Subclasses that want item clicks call super.onBindViewHolder, which
 * hooks the row to the listener set with setOnItemClickListener.
 */
abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(context: Context) :
    RecyclerView.Adapter<VH>() {

    //上下文
    protected val mContext: Context = context

    //数据
    @get:JvmName("dataList")
    var dataList: MutableList<T> = ArrayList()
        private set

    //item点击监听
    private var mOnItemClickListener: OnItemClickListener<T>? = null

    fun getDataList(): MutableList<T> = dataList

    /**
     * Property form of getDataList/setData; assigning it is the same as calling setData.
     */
    var data: List<T>
        get() = dataList
        @JvmName("assignData")
        set(value) = setData(value)

    /**
     * 设置数据并刷新
     */
    fun setData(list: List<T>) {
        dataList = if (list is MutableList<T>) list else ArrayList(list)
        notifyDataSetChanged()
    }

    /**
     * 数据变化后刷新位置
     * For use after notifyItemRemoved/notifyItemInserted: takes the list like setData, but
     * instead of a full reset it rebinds the rows in place, so the remove/insert animation still
     * runs and rows that depend on their neighbours are drawn again.
     */
    fun dataChange(list: List<T>) {
        dataList = if (list is MutableList<T>) list else ArrayList(list)
        notifyItemRangeChanged(0, dataList.size)
    }

    /**
     * 设置item点击监听
     */
    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        mOnItemClickListener = listener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener {
            // The position is read at click time, so rows moved since binding report where they
            // are now.
            val clickPosition = holder.bindingAdapterPosition
            if (clickPosition != RecyclerView.NO_POSITION && clickPosition < dataList.size) {
                mOnItemClickListener?.onItemClick(dataList[clickPosition], clickPosition)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * item点击回调
     */
    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }
}
