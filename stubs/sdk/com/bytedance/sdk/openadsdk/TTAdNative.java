/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: the ad loader. Loads always succeed, on the main looper
 * (a splash load reports a timeout instead only if the main looper was busy for longer than the timeout). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /** Posts onRewardVideoAdLoad, then onRewardVideoCached. */
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /** Posts onNativeAdLoad with the slot's number of ads (at least one). */
    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int count = Math.max(slot.adCount, 1);
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TTNativeAd(mContext, "AD", "Sponsored", slot.expressWidth, slot.expressHeight));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    /** Posts onSplashAdLoad with a new splash ad, or onTimeout if that post ran more than timeout ms late. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, final int timeout) {
        final long requested = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (timeout > 0 && SystemClock.uptimeMillis() - requested > timeout) {
                    listener.onTimeout();
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(mContext));
                }
            }
        });
    }
}
