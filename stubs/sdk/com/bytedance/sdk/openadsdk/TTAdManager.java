/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: the manager that makes ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in needs no runtime permission, so nothing is asked. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
