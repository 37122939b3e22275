/*
 * Estimates whether an on-screen navigation bar is shown and how tall it is, from three separate
 * sources: display metrics, framework resources, and a system property read by reflection. The
 * functions share no state, so each can be called on its own. getVirtualBarHeight measures the gap
 * between real and usable screen height. getDaoHangHeight reads the framework's bar dimension.
 * checkDeviceHasNavigationBar lets the system property override the framework's resource flag.
 */
package com.tool.jizhang.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager

object VirtualBarUtil {

    fun getVirtualBarHeight(context: Context): Int {
        var vh = 0
        var windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        try {
            val c = Class.forName("android.view.Display")
            // getRealMetrics is looked up by reflection; any failure is printed and the height
            // stays 0.
            val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, dm)
            val point = Point()
            windowManager.defaultDisplay.getSize(point)
            // Real height minus usable height; for example 2340 − 2214 gives 126 pixels.
            vh = dm.heightPixels - point.y
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return vh
    }
    /**
     * 获取导航栏高度
     */
    fun getDaoHangHeight(context: Context): Int {
        var navigationBarHeight = 0
        val rs = context.resources
        val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        // The bar counts only where config_showNavigationBar exists and is true.
        if (id != 0 && rs.getBoolean(id)) {
            val resourceId = rs.getIdentifier("navigation_bar_height", "dimen", "android")
            // getDimensionPixelSize returns the value already scaled for the current screen
            // density.
            navigationBarHeight = rs.getDimensionPixelSize(resourceId)
        }
        return navigationBarHeight
    }

    /**
     * 引导页判断是否全面屏
     */
    private fun isFullScreen(context: Context): Boolean {
        // Any nonzero value of this global setting counts as true, and a missing setting reads as
        // 0.
        return if (Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0) {
            true
        } else {
            false
        }
    }

    /**
     * 判断是否为小米手机
     */
    fun isMIUI(): Boolean {
        val manufacturer = Build.MANUFACTURER
        // Compares Build.MANUFACTURER with a fixed string, ignoring letter case.
        return if ("xiaomi".equals(manufacturer, ignoreCase = true)) {
            true
        } else {
            false
        }
    }

    /**
     * 判断设备是否存在NavigationBar
     * true 存在
     * false 不存在
     */
    private fun hasDeviceNavigationBar(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 可用高度与屏幕真实高度不一致时说明存在导航栏
            val display = (context as Activity).windowManager.defaultDisplay
            val size = Point()
            val realSize = Point()
            display.getSize(size)
            display.getRealSize(realSize)
            return realSize.y != size.y
        }
        // 没有实体菜单键和返回键时说明存在导航栏
        val hasMenuKey = ViewConfiguration.get(context as Activity).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        return !hasMenuKey && !hasBackKey
    }

    /**
     * 通过系统配置和 qemu.hw.mainkeys 属性判断设备是否有 navigation bar
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        var hasNavigationBar = false
        var rs = context.getResources()
        var id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        // If the resource does not exist, the starting value false is kept.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id)
        }
        try {
            val c = Class.forName("android.os.SystemProperties")
            val method = c.getMethod("get", String::class.java)
            // The property decides only when it is exactly "1" (no bar) or "0" (bar shown); any
            // other value falls back to the resource flag.
            var str = method.invoke(c, "qemu.hw.mainkeys")
            if ("1" == str) {
                hasNavigationBar = false
            } else {
                if ("0" == str) {
                    hasNavigationBar = true
                } else {
                    return hasNavigationBar
                }
            }
        } catch (e: Exception) {
            // A reflection failure also falls back to the resource flag read above.
            return hasNavigationBar
        }
        return hasNavigationBar
    }

}
