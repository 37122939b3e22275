/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: SDK entry point. init keeps the configuration and reports success on
 * the main looper; no ad server is reached. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig sConfig;
    private static TTAdManager sManager;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        sConfig = config;
        getAdManager();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sConfig.getAppId() == null || sConfig.getAppId().isEmpty()) {
                    callback.fail(4000, "appId is missing");
                } else {
                    callback.success();
                }
            }
        });
    }

    public static synchronized TTAdManager getAdManager() {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }
}
