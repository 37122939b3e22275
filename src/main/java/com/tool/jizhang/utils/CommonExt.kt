/*
 * Top-level helpers for views, colors, the clipboard, the soft keyboard, package info, decimal
 * formatting and WeChat sharing. Each function stands alone and holds no state; wxShare alone
 * reads shared objects, the application's resources and WxConstants.api.
 */
package com.tool.jizhang.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.wxapi.WxConstants
import java.math.BigDecimal

fun TextView.setContentColor(@ColorRes color: Int) {
    this.setTextColor(ContextCompat.getColor(context, color))
}

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun enterActivity(context: Context, clazz: Class<*>) {
    context.startActivity(Intent(context, clazz))
}

fun getResourcesColor(context: Context, @ColorRes color: Int): Int {
    return ContextCompat.getColor(context, color)
}

fun EditText.getString(): String {
    return text.toString()
}

/**
 * toggleSoftInput flips the input method's current state instead of hiding it for a given view, so
 * no window token is needed.
 */
fun hideKeyboard(context: Context) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        0,
        InputMethodManager.HIDE_NOT_ALWAYS
    )
}

/**
 * 复制内容
 */
fun copyContent(context: Context, content: String) {
    val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    val clipData = ClipData.newPlainText("Label", content)

    clipboardManager.setPrimaryClip(clipData)

}

/**
 * 获取客户端版本号(string)
 */
fun getAppVersionName(context: Context): String? {
    // Stays null if the package lookup throws; the exception is only printed.
    var versionName: String? = null
    try {
        // ---get the package info---
        val pm: PackageManager = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, 0)
        versionName = pi.versionName
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionName
}

/**
 * 获取APP包名
 */
fun getPackageName(context: Context): String? {
    // On success this equals context.packageName; null is returned when the lookup throws.
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).packageName
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        null
    }
}

fun keepTwoDecimals(num: String): String {
    // Rounds half up to exactly two places: "2.345" gives "2.35" and "3" gives "3.00"; a
    // non-numeric string makes the BigDecimal constructor throw, which is not caught here.
    val bd: BigDecimal = BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP)
    return bd.toString()
}


fun zeroStr(str: String): String {

    // True when the first ".0" is also the string's last two characters: "12.0" has index 2, and 2
    // + 2 = 4 equals its length, so it becomes "12.00"; "10.05" has index 2 but length 5, so it is
    // returned unchanged.
    if (str.length == str.indexOf(".0") + 2) {
        return str.replace(".0", ".00")
    }

    return str
}

/**
 * 微信分享
 * @param title 标题
 * @param url 链接地址
 * @param description 描述
 */
fun wxShare(title: String, url: String, description: String) {
    // The shared message is a web page link whose thumbnail is decoded from the app logo resource.
    val webPage = WXWebpageObject().apply { webpageUrl = url }
    val msg = WXMediaMessage(webPage).apply {
        this.title = title
        this.description = description
        setThumbImage(
            BitmapFactory.decodeResource(
                MyApp.sMyApplication.resources,
                R.mipmap.app_white_logo
            )
        )
    }
    val req = SendMessageToWX.Req().apply {
        // Current time in milliseconds gives each request its own transaction id.
        transaction = System.currentTimeMillis().toString()
        message = msg
        // WXSceneSession targets a chat conversation rather than the moments feed.
        scene = SendMessageToWX.Req.WXSceneSession
    }
    // With no api instance set up, the safe call skips sending and nothing reports it.
    WxConstants.api?.sendReq(req)
}
