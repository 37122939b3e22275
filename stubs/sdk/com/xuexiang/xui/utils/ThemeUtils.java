/* Stand-in for the XUI UI library (com.xuexiang.xui), which no registry serves: theme look-ups the app calls. */
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Resolves a theme attribute of the context's theme to a drawable; null if unset or no context. */
    public static Drawable resolveDrawable(Context context, int attr) {
        if (context == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}
