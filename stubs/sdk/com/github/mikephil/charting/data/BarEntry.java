/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a bar's point (the app puts them in line data sets). */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
