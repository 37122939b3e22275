/*
 * Lists a user's categories with a name, a cover image and a remove button, and sends removal
 * through a confirmation popup to CategorySettingViewModel. A remove click stores that row's item
 * in mRecordingTypeBean and shows the popup below clCategorySetting. Confirming passes the stored
 * item's fields to deleteUserCategory and sets it as the view model's selectUserCategory. All rows
 * share the field and the popup, so only the last clicked item is deleted.
 */
package com.tool.jizhang.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.detail.mvvm.view_model.CategorySettingViewModel
import com.tool.jizhang.utils.dp2px
import com.tool.jizhang.utils.setVisible
import com.tool.jizhang.widget.CommonPopupWindow

class CategorySettingAdapter(
    context: Context,
    var clCategorySetting: ConstraintLayout,
    var categorySettingViewModel: CategorySettingViewModel
) : BaseRecyclerViewAdapter<GetUserCategoryResponse.UserCategory, CategorySettingAdapter.ViewHolder>(
    context
) {

    private lateinit var view: View
    private lateinit var commonPopupWindow: CommonPopupWindow
    /**
     * Holds the item from the last remove click. It stays null until a remove button has been
     * clicked.
     */
    private var mRecordingTypeBean: GetUserCategoryResponse.UserCategory? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each holder creation replaces the shared popup. Click listeners read commonPopupWindow
        // at click time, so they show whichever popup was built last.
        commonPopupWindow =
            CommonPopupWindow(mContext, "删除类别", "是否确认删除这个类别?", true) {
                if (mRecordingTypeBean == null || mRecordingTypeBean == null) {
                    return@CommonPopupWindow
                }

                // name, cover and size are force-unwrapped, so an item with any of them null
                // throws here when the user confirms.
                categorySettingViewModel.deleteUserCategory(
                    mRecordingTypeBean!!.category_id,
                    mRecordingTypeBean!!.name!!,
                    mRecordingTypeBean!!.cover!!,
                    mRecordingTypeBean!!.is_income,
                    mRecordingTypeBean!!.size!!
                )

                categorySettingViewModel.selectUserCategory = mRecordingTypeBean
            }

        val view = LayoutInflater.from(mContext).inflate(
            R.layout.detail_recycle_item_recording,
            parent, false
        )
        // Keeps only the most recently inflated row view, and each new inflation overwrites it.
        this.view = view
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val recordingTypeBean = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tvRecordingContent).text =
            recordingTypeBean.name

        Glide.with(MyApp.sMyApplication)
            .load(recordingTypeBean.cover)
            .override(mContext.dp2px((12.6f * 3.2f).toInt()))
            .into(holder.itemView.findViewById<ImageView>(R.id.ivRecording))

        holder.itemView.findViewById<ImageView>(R.id.ivReduce).setOnClickListener {
            mRecordingTypeBean = recordingTypeBean
            commonPopupWindow.showAsDropDown(clCategorySetting)
        }

        // Default categories (is_default == 1) hide the remove button. The else branch shows it
        // again, because a recycled holder may still carry the hidden state.
        if (recordingTypeBean.is_default == 1) {
            holder.itemView.findViewById<ImageView>(R.id.ivReduce).setVisible(false)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivReduce).setVisible(true)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
