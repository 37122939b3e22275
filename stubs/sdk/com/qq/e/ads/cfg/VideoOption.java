/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: video options of a native ad (stored only: the stand-in ads play no video). */
package com.qq.e.ads.cfg;

public class VideoOption {
    private final int mAutoPlayPolicy;
    private final boolean mAutoPlayMuted;
    private final boolean mDetailPageMuted;

    private VideoOption(Builder b) {
        mAutoPlayPolicy = b.autoPlayPolicy;
        mAutoPlayMuted = b.autoPlayMuted;
        mDetailPageMuted = b.detailPageMuted;
    }

    /** When a video may start by itself. */
    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;

        private AutoPlayPolicy() {
        }
    }

    /** How a video is started. */
    public static final class VideoPlayPolicy {
        public static final int UNKNOWN = 0;
        public static final int AUTO = 1;
        public static final int MANUAL = 2;

        private VideoPlayPolicy() {
        }
    }

    public static final class Builder {
        private int autoPlayPolicy = AutoPlayPolicy.WIFI;
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
