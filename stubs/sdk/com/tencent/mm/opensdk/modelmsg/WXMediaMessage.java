/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: a shared message: title, description, thumbnail and its content object. */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;
    private Bitmap mThumb;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb) {
        mThumb = thumb;
    }

    /** Content of a message. */
    public interface IMediaObject {
    }
}
