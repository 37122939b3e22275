/* Stand-in for the GDT (com.qq.e) ad SDK, which no registry serves: a splash ad that "loads" at once, fills the given container with a plain
 * "广告" view, counts down 3 s in 1 s ticks and is then dismissed; a tap on the view counts as a click. Callbacks arrive on the main looper. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_DURATION_MS = 3000;
    private static final long TICK_MS = 1000;
    /** How long a loaded ad stays valid (the expire timestamp is on the SystemClock.elapsedRealtime() scale). */
    private static final long VALID_MS = 30 * 60 * 1000;
    private static final int ERROR_NO_CONTAINER = 4001;

    private final Context mContext;
    private final String mPosId;
    private final SplashADListener mListener;
    private final int mFetchDelay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTickPending = false;
            mMillisLeft -= TICK_MS;
            if (mMillisLeft > 0) {
                tick();
            } else {
                mCounting = false;
                mListener.onADDismissed();
            }
        }
    };
    private long mMillisLeft;
    private boolean mCounting;
    private boolean mTickPending;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
        mFetchDelay = fetchDelay;
    }

    /**
     * Posts the whole showing: loaded, the ad view added to container, presented, exposed, a tick
     * each second, dismissed. The countdown stops while the view is off the window.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        mHandler.removeCallbacksAndMessages(null);
        mCounting = false;
        mTickPending = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (container == null) {
                    mListener.onNoAD(new AdError(ERROR_NO_CONTAINER, "container is null"));
                    return;
                }
                mListener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS);
                container.removeAllViews();
                container.addView(createAdView(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mListener.onADPresent();
                mListener.onADExposure();
                mMillisLeft = SHOW_DURATION_MS;
                mCounting = true;
                tick();
            }
        });
    }

    private void tick() {
        mListener.onADTick(mMillisLeft);
        scheduleTick();
    }

    private void scheduleTick() {
        mTickPending = true;
        mHandler.postDelayed(mTick, TICK_MS);
    }

    /** White "广告" on blue, filling its container. */
    private View createAdView() {
        TextView view = new TextView(mContext);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF3F7FDF);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onADClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mCounting && !mTickPending) {
                    scheduleTick();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacks(mTick);
                mTickPending = false;
            }
        });
        return view;
    }
}
