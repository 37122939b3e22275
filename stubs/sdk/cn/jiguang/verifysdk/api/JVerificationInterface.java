/* Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk), which no registry serves: no carrier is asked; one-tap login always
 * succeeds (code 6000) with the token this stand-in issues itself, one per phone (run), as a carrier's number would be. Callbacks arrive on the main looper, as from a real service. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class JVerificationInterface {
    /** Code of a finished init. */
    private static final int CODE_INIT_OK = 8000;
    /** Code of a granted login token. */
    private static final int CODE_LOGIN_OK = 6000;
    /** Operator name given with the token. */
    private static final String OPERATOR = "local";

    private static boolean sDebug;
    private static boolean sInited;
    private static JVerifyUIConfig sUiConfig;
    /** This phone's one-tap token ("jv-" + a random UUID). */
    private static final String TOKEN = "jv-" + UUID.randomUUID();

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        sInited = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(CODE_INIT_OK, "init success");
                }
            });
        }
    }

    /** The stand-in can always issue a token. */
    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUiConfig = config;
    }

    /** Answers the listener with a success code and this phone's token. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_OK, TOKEN, OPERATOR);
            }
        });
    }
}
