/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a y axis: shown or not, and its top value (NaN until set: then the data decides). */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private float mAxisMaximum = Float.NaN;

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
