/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: an ad request: placement id and sizes. */
package com.bytedance.sdk.openadsdk;

/**
 * Holds an ad request's placement id, image and express sizes, render-control flag, native ad type
 * and ad count (1 unless set), all copied from the builder.
 */
public class AdSlot {
    /** Native ad shown as a banner. */
    public static final int TYPE_BANNER = 1;

    final String codeId;
    final int imageWidth;
    final int imageHeight;
    final float expressWidth;
    final float expressHeight;
    final boolean renderControl;
    final int nativeAdType;
    final int adCount;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        renderControl = b.renderControl;
        nativeAdType = b.nativeAdType;
        adCount = b.adCount;
    }

    public static class Builder {
        private String codeId;
        private int imageWidth;
        private int imageHeight;
        private float expressWidth;
        private float expressHeight;
        private boolean renderControl;
        private int nativeAdType;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder supportRenderControl() {
            renderControl = true;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setNativeAdType(int type) {
            nativeAdType = type;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
