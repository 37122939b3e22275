package com.tool.jizhang.utils.update

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.tool.jizhang.R
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.setVisible

/**
 * 应用版本升级弹窗
 * Created before the version answer arrives; showUpDateDialog builds the content with the context
 * it is given. The new package is downloaded by the browser from the address the server sends.
 */
class UpdatePopupWindow : PopupWindow() {

    private var mContext: Context? = null
    private var mUrl = ""

    /**
     * @param isForce  强制更新：没有“以后再说”，返回键和点击外部都不能关闭
     * @param msg      更新说明
     * @param url      新版本下载地址，点击“立即更新”时交给 method
     * @param parent   弹窗居中显示所依附的视图
     */
    fun showUpDateDialog(
        isForce: Boolean,
        context: Context,
        msg: String,
        url: String,
        parent: View,
        method: (String) -> Unit
    ) {
        // A second answer while the popup is up would stack a second window.
        if (isShowing) return
        mContext = context
        mUrl = url

        val view = LayoutInflater.from(context).inflate(R.layout.util_popupwindow_update, null)
        contentView = view
        view.findViewById<TextView>(R.id.tvUpdateContent).text = msg
        val tvUpdateCancel = view.findViewById<TextView>(R.id.tvUpdateCancel)
        tvUpdateCancel.setVisible(!isForce)
        tvUpdateCancel.setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            method(url)
            // A forced update stays on screen: the old version is not to be used any more.
            if (!isForce) dismiss()
        }

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = !isForce
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0x00000000))
        showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    /**
     * 下载新版本：交给浏览器打开下载地址，下载完成后由系统安装
     */
    fun downloadNewApk(url: String, context: Context) {
        if (url.isEmpty()) {
            ToastUtil.showShort("下载地址无效")
            return
        }
        mContext = context
        mUrl = url
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showShort("没有可以打开下载地址的浏览器")
        }
    }

    /**
     * 安装更新包：打开系统下载列表，浏览器下载好的安装包在那里点开安装；
     * 没有下载列表时重新打开下载地址
     */
    fun installApp() {
        val context = mContext ?: return
        val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            downloadNewApk(mUrl, context)
        }
    }

    companion object {
        /**
         * 从安装页面返回时 MainActivity 用来识别的请求码
         */
        const val REQUEST_CODE_APP_INSTALL = 10086
    }
}
