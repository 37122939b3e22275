/* Stand-in for the JPush push SDK (cn.jpush), which no registry serves: no push service is reached; init only records the context. */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static Context sContext;

    private JPushInterface() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
