/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: an ad image. The stand-in ads carry no image URL (nothing is fetched),
 * so their images are not valid. */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String mImageUrl;

    TTImage(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public boolean isValid() {
        return mImageUrl != null && !mImageUrl.isEmpty();
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
