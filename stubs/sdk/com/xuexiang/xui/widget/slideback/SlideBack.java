/* Stand-in for the XUI UI library (com.xuexiang.xui), which no registry serves: slide-back gestures. The app only unregisters, so there is no gesture to remove. */
package com.xuexiang.xui.widget.slideback;

import android.app.Activity;

public final class SlideBack {
    private SlideBack() {
    }

    /** Nothing was registered for the activity, so there is nothing to undo. */
    public static void unregister(Activity activity) {
    }
}
