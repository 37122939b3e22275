/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a reward video that plays through to its reward at once, with no video.
 * Callbacks arrive on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";

    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /** Posts: shown, video complete, reward granted, closed. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        final RewardAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, "");
                listener.onAdClose();
            }
        });
    }
}
