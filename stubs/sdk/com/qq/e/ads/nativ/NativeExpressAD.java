/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: a native express ad loader that hands back the requested number of
 * plain ad views. Callbacks arrive on the main looper. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts onADLoaded with count label-only views on the main looper; unlike the GDT SDK, which
 * fetches ads from its server and may answer onNoAD, this stub never fails, and the size, posId
 * and video settings change nothing.
 */
public class NativeExpressAD {
    private final Context mContext;
    private final ADSize mSize;
    private final String mPosId;
    private final NativeExpressADListener mListener;
    private VideoOption mVideoOption;
    private int mMinVideoDuration;
    private int mMaxVideoDuration;
    private int mVideoPlayPolicy;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        mContext = context;
        mSize = size;
        mPosId = posId;
        mListener = listener;
    }

    public void setVideoOption(VideoOption option) {
        mVideoOption = option;
    }

    public void setMinVideoDuration(int seconds) {
        mMinVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        mMaxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        mVideoPlayPolicy = policy;
    }

    /** Posts onADLoaded with count fresh ad views. */
    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(mContext, mListener));
                }
                mListener.onADLoaded(views);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }
}
