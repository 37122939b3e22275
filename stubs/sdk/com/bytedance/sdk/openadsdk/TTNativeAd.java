/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a native ad with a title, a description and the "AD" logo; it has no
 * images, is of the web-page kind, and reports a show when its views are registered. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    /** Interaction type of an ad that opens a web page. */
    private static final int INTERACTION_BROWSER = 3;

    private final Context mContext;
    private final String mTitle;
    private final String mDescription;
    private final float mExpressWidth;
    private final float mExpressHeight;
    private ExpressRenderListener mRenderListener;
    private Activity mDownloadActivity;
    private Bitmap mAdLogo;

    TTNativeAd(Context context, String title, String description, float expressWidth, float expressHeight) {
        mContext = context;
        mTitle = title;
        mDescription = description;
        mExpressWidth = expressWidth;
        mExpressHeight = expressHeight;
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isOk);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public TTImage getIcon() {
        return new TTImage(null);
    }

    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    /** A small grey badge. */
    public Bitmap getAdLogo() {
        if (mAdLogo == null) {
            mAdLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
            mAdLogo.eraseColor(Color.GRAY);
        }
        return mAdLogo;
    }

    public void setActivityForDownloadApp(Activity activity) {
        mDownloadActivity = activity;
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        mRenderListener = listener;
    }

    /** Renders a plain "AD" text view at the slot's express size. */
    public void render() {
        if (mRenderListener == null) {
            return;
        }
        TextView view = new TextView(mContext);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        mRenderListener.onRenderSuccess(view, mExpressWidth, mExpressHeight, true);
    }

    /**
     * Wires taps: image and click views report a click, creative views a creative click. The ad
     * counts as shown once registered.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView,
                                           final AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, TTNativeAd.this);
            }
        };
        View.OnClickListener creative = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdCreativeClick(v, TTNativeAd.this);
            }
        };
        setAll(imageViews, click);
        setAll(clickViews, click);
        setAll(creativeViews, creative);
        listener.onAdShow(this);
    }

    private static void setAll(List<View> views, View.OnClickListener l) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(l);
            }
        }
    }
}
