/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: lets the app wire its own buttons in the custom layout. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
