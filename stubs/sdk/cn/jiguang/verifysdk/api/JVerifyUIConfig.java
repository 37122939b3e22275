/* Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk), which no registry serves: the authorization page's look, as the app sets it. */
package cn.jiguang.verifysdk.api;

/**
 * Copies the authorization page settings from the builder into final fields with no getters, so
 * nothing in this stub draws a page from them, unlike JVerification, whose login page is styled by
 * this configuration.
 */
public class JVerifyUIConfig {
    private final String authBGImgPath;
    private final int navColor;
    private final String navText;
    private final int navTextColor;
    private final String navReturnImgPath;
    private final String logoImgPath;
    private final boolean logoHidden;
    private final int logoWidth;
    private final int logoHeight;
    private final int numberColor;
    private final int privacyTextSize;
    private final String logBtnText;

    private JVerifyUIConfig(Builder b) {
        authBGImgPath = b.authBGImgPath;
        navColor = b.navColor;
        navText = b.navText;
        navTextColor = b.navTextColor;
        navReturnImgPath = b.navReturnImgPath;
        logoImgPath = b.logoImgPath;
        logoHidden = b.logoHidden;
        logoWidth = b.logoWidth;
        logoHeight = b.logoHeight;
        numberColor = b.numberColor;
        privacyTextSize = b.privacyTextSize;
        logBtnText = b.logBtnText;
    }

    public static class Builder {
        private String authBGImgPath;
        private int navColor;
        private String navText;
        private int navTextColor;
        private String navReturnImgPath;
        private String logoImgPath;
        private boolean logoHidden;
        private int logoWidth;
        private int logoHeight;
        private int numberColor;
        private int privacyTextSize;
        private String logBtnText;

        public Builder setAuthBGImgPath(String path) {
            authBGImgPath = path;
            return this;
        }

        public Builder setNavColor(int color) {
            navColor = color;
            return this;
        }

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setNavTextColor(int color) {
            navTextColor = color;
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            navReturnImgPath = path;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            logoImgPath = path;
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            logoHidden = hidden;
            return this;
        }

        public Builder setLogoWidth(int width) {
            logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            logoHeight = height;
            return this;
        }

        public Builder setNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            privacyTextSize = size;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
