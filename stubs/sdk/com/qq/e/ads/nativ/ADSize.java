/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: the requested size of a native express ad. */
package com.qq.e.ads.nativ;

public class ADSize {
    /** Height left to the ad. */
    public static final int AUTO_HEIGHT = -2;

    private final int mWidth;
    private final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
