/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: collects the picker's settings; build() makes the picker. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Gathers the picker's settings through chained setters for build().
 */
public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private Calendar mDate;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private int mLayoutRes;
    private CustomListener mCustomListener;
    private boolean[] mType = {true, true, true, false, false, false};
    private boolean mCenterLabel = true;
    private int mDividerColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        mLayoutRes = layoutRes;
        mCustomListener = customListener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are picked. */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /**
     * The type, the centre-label flag and the divider colour are dropped here, unlike
     * Android-PickerView, which uses them to choose and style its wheels.
     */
    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mDate, mStartDate, mEndDate, mLayoutRes, mCustomListener);
    }
}
