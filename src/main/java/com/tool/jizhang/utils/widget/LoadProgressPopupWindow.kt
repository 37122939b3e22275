/*
 * Provides one shared full-screen loading popup, inflated from util_pop_load with an animated gif
 * and a text view. The popup is built lazily on first access through the companion object and then
 * reused, and no Activity context is needed to build it.
 */
package com.tool.jizhang.utils.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.cunoraz.gifview.library.GifView
import com.tool.jizhang.MyApp
import com.tool.jizhang.R

/**
 * The private constructor means instances come only from the companion's lazy property.
 */
class LoadProgressPopupWindow private constructor() : PopupWindow() {

    private lateinit var tvProgressText: TextView
    private lateinit var ivProgressDialog: GifView

    init {
        // Inflates with the application context, so construction works before any screen exists.
        val inflater = MyApp.sMyApplication.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mMenuView = inflater.inflate(R.layout.util_pop_load, null)
        contentView = mMenuView
        tvProgressText = mMenuView.findViewById(R.id.tv_progress_text)
        ivProgressDialog = mMenuView.findViewById(R.id.iv_progress_loading)
        ivProgressDialog.setGifResource(R.mipmap.app_load)
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window it is shown over.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(true)

        //点击弹出窗体外部不关闭
        setOutsideTouchable(false)
        //设置弹出窗体的背景
        setBackgroundDrawable(BitmapDrawable())
    }

    companion object {
        /**
         * The lazy block runs once, on first read, and every later read returns that same
         * instance; Java callers see the getter as instance().
         */
        @get:JvmName("instance") val popupWindow by lazy { LoadProgressPopupWindow() }
        /**
         * Returns the same lazily created popup as the property.
         */
        fun getPopupWindow() = popupWindow
    }
}
