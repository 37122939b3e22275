/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: whether a loaded reward video can be shown. */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID("the ad is loaded and can be shown"),
    NONE_CACHE("the ad's video is not cached yet"),
    OVERDUE("the ad has expired"),
    SHOWED("the ad has already been shown");

    private final String mMessage;

    VideoAdValidity(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
