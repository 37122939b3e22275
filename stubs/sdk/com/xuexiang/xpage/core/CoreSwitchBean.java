/* Stand-in for the XPage library (com.xuexiang.xpage), which no registry serves: the page-switch bean an activity may find in its intent. */
package com.xuexiang.xpage.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CoreSwitchBean implements Parcelable {
    /** Intent extra under which the bean travels. */
    public static final String KEY_SWITCH_BEAN = "SwitchBean";

    private final Bundle mBundle;

    private CoreSwitchBean(Parcel in) {
        mBundle = in.readBundle(CoreSwitchBean.class.getClassLoader());
    }

    /** Arguments carried with the switch; may be null. */
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mBundle);
    }

    public static final Creator<CoreSwitchBean> CREATOR = new Creator<CoreSwitchBean>() {
        @Override
        public CoreSwitchBean createFromParcel(Parcel in) {
            return new CoreSwitchBean(in);
        }

        @Override
        public CoreSwitchBean[] newArray(int size) {
            return new CoreSwitchBean[size];
        }
    };
}
