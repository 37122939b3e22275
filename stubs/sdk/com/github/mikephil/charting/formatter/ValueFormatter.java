/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: turns a value into the label text. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
