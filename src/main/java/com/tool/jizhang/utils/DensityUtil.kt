package com.tool.jizhang.utils

import android.content.Context

/**
 * dp转px, as a Float for drawing sizes (Paint widths, RectF edges)
 */
fun dp2px(context: Context, dpValue: Int): Float {
    return dpValue * context.resources.displayMetrics.density
}

/**
 * dp转px, rounded to whole pixels for view and image sizes
 */
@JvmName("dp2pxInt")
fun Context.dp2px(dpValue: Int): Int {
    return (dpValue * resources.displayMetrics.density + 0.5f).toInt()
}
