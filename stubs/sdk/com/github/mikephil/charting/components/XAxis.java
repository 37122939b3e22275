/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the x axis' settings and label formatter (kept as given). */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {
    /**
     * Only BOTTOM exists here, and it is the default; the library's default is TOP, among five
     * positions.
     */
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private ValueFormatter mValueFormatter;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setDrawGridLines(boolean draw) {
        mDrawGridLines = draw;
    }

    public void setDrawAxisLine(boolean draw) {
        mDrawAxisLine = draw;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
