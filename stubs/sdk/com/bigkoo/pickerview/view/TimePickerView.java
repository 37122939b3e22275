/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the picker shows the app's custom layout in a full-screen overlay on
 * the activity's content view. The layout's own buttons are wired by the app (CustomListener). The date is
 * chosen on an android.widget.DatePicker with id "timepicker" if the layout has one (set to the builder's
 * date and limited to its range); without one, the builder's date (kept within the range) is returned. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final FrameLayout mOverlay;
    private final DatePicker mDatePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int layoutRes, CustomListener customListener) {
        mContext = context;
        mListener = listener;
        Calendar start = date != null ? date : Calendar.getInstance();
        if (startDate != null && start.before(startDate)) {
            start = startDate;
        } else if (endDate != null && start.after(endDate)) {
            start = endDate;
        }
        mDate = (Calendar) start.clone();

        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        mOverlay.setClickable(true);
        View content = null;
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, mOverlay, false);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.BOTTOM;
            }
            mOverlay.addView(content);
        }

        int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        View found = id != 0 ? mOverlay.findViewById(id) : null;
        mDatePicker = found instanceof DatePicker ? (DatePicker) found : null;
        if (mDatePicker != null) {
            if (startDate != null) {
                mDatePicker.setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                mDatePicker.setMaxDate(endDate.getTimeInMillis());
            }
            mDatePicker.updateDate(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
                    mDate.get(Calendar.DAY_OF_MONTH));
        }

        if (customListener != null && content != null) {
            customListener.customLayout(content);
        }
    }

    /** Puts the overlay on the activity's content view (nothing happens without an activity). */
    public void show() {
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) mOverlay.getParent();
        if (parent != null) {
            parent.removeView(mOverlay);
        }
    }

    public boolean isShowing() {
        return mOverlay.getParent() != null;
    }

    /** Hands the chosen date (the picker's day, the builder date's time of day) to the listener. */
    public void returnData() {
        Calendar chosen = (Calendar) mDate.clone();
        if (mDatePicker != null) {
            chosen.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
        if (mListener != null) {
            mListener.onTimeSelect(chosen.getTime(), mOverlay);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
