/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: the reward-video callbacks the app overrides. */
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

public interface ExpressRewardVideoAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onShow();

    void onExpose();

    void onReward();

    void onClick();

    void onVideoComplete();

    void onClose();

    void onError(AdError error);
}
