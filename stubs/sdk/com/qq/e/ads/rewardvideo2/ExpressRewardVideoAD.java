/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: a reward video that "loads" at once and "plays" through to its reward,
 * with no video. Callbacks arrive on the main looper. */
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.VideoAdValidity;

public class ExpressRewardVideoAD {
    private static final int VIDEO_DURATION_MS = 15000;
    private static final String ECPM_LEVEL = "none";

    private final Context mContext;
    private final String mPosId;
    private final ExpressRewardVideoAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoAdValidity mValidity = VideoAdValidity.NONE_CACHE;
    private boolean mVolumeOn;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void setVolumeOn(boolean volumeOn) {
        mVolumeOn = volumeOn;
    }

    /** Posts onAdLoaded, then onVideoCached; the ad is VALID from then on. */
    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdLoaded();
                mValidity = VideoAdValidity.VALID;
                mListener.onVideoCached();
            }
        });
    }

    /** Posts the whole showing: shown, exposed, rewarded, completed, closed. */
    public void showAD(Activity activity) {
        mValidity = VideoAdValidity.SHOWED;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onShow();
                mListener.onExpose();
                mListener.onReward();
                mListener.onVideoComplete();
                mListener.onClose();
            }
        });
    }

    public VideoAdValidity checkValidity() {
        return mValidity;
    }

    public int getVideoDuration() {
        return VIDEO_DURATION_MS;
    }

    public String getECPMLevel() {
        return ECPM_LEVEL;
    }

    /** Drops callbacks still pending. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
