/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: constants the app and its ad holder use. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** Dark title bar on the ad's landing page. */
    public static final int TITLE_BAR_THEME_DARK = 1;
    /** Networks on which downloads may start directly. */
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_4G = 5;

    private TTAdConstant() {
    }

    /** Scene in which a reward video is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
