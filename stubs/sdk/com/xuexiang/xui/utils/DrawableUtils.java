/* Stand-in for the XUI UI library (com.xuexiang.xui), which no registry serves: drawable helpers the app calls. */
package com.xuexiang.xui.utils;

import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Gives back the drawable as it is: the app has no right-to-left mirroring to apply. */
    public static Drawable getSupportRTLDrawable(Drawable drawable) {
        return drawable;
    }
}
