package com.tool.jizhang.utils

import android.app.Activity
import android.content.pm.PackageManager

object Utils {

    /**
     * 加载主题
     * Applies the theme the manifest gives this activity, or the application's theme when the
     * activity declares none. Call it before the content view is inflated.
     */
    fun initTheme(activity: Activity) {
        val themeId = try {
            activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
        val resolvedTheme = if (themeId != 0) themeId else activity.applicationInfo.theme
        if (resolvedTheme != 0) {
            activity.setTheme(resolvedTheme)
        }
    }
}
