/* Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a splash ad whose view is a plain "广告" panel with a "跳过"
 * button. It reports a show once its view is on a window, counts down 3 s there and then reports the time over; a tap on the panel is a click, a
 * tap on the button a skip. Callbacks arrive on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    /** Interaction type of an ad that opens a web page. */
    private static final int INTERACTION_BROWSER = 3;
    private static final long SHOW_DURATION_MS = 3000;
    private static final long TICK_MS = 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTickPending = false;
            mMillisLeft -= TICK_MS;
            if (mMillisLeft > 0) {
                showMillisLeft();
                scheduleTick();
            } else {
                mOver = true;
                if (mListener != null) {
                    mListener.onAdTimeOver();
                }
            }
        }
    };
    private AdInteractionListener mListener;
    private FrameLayout mSplashView;
    private TextView mSkipView;
    private long mMillisLeft = SHOW_DURATION_MS;
    private boolean mShown;
    private boolean mOver;
    private boolean mTickPending;

    TTSplashAd(Context context) {
        mContext = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /** White "广告" on blue filling the view, a "跳过" button with the seconds left at the top right. */
    public View getSplashView() {
        if (mSplashView != null) {
            return mSplashView;
        }
        final FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(0xFF3F7FDF);

        TextView label = new TextView(mContext);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        int padding = dp(8);
        mSkipView = new TextView(mContext);
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSkipView.setBackgroundColor(0x80000000);
        mSkipView.setPadding(padding * 2, padding, padding * 2, padding);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, dp(24), dp(16), 0);
        root.addView(mSkipView, skipParams);
        showMillisLeft();

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(root, INTERACTION_BROWSER);
                }
            }
        });
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOver) {
                    return;
                }
                mOver = true;
                mHandler.removeCallbacks(mTick);
                mTickPending = false;
                if (mListener != null) {
                    mListener.onAdSkip();
                }
            }
        });
        // The show is posted, so that a listener set right after the view is added still hears it.
        // The countdown runs only while the view is on a window.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mShown) {
                    mShown = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onAdShow(root, INTERACTION_BROWSER);
                            }
                        }
                    });
                }
                if (!mOver && !mTickPending) {
                    scheduleTick();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacks(mTick);
                mTickPending = false;
            }
        });
        mSplashView = root;
        return root;
    }

    private void scheduleTick() {
        mTickPending = true;
        mHandler.postDelayed(mTick, TICK_MS);
    }

    private void showMillisLeft() {
        if (mSkipView != null) {
            mSkipView.setText("跳过 " + (mMillisLeft + TICK_MS - 1) / TICK_MS);
        }
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
