/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: one labelled line of points, read live by the chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final String mLabel;
    private List<Entry> mValues;

    public LineDataSet(List<Entry> values, String label) {
        mLabel = label;
        setValues(values);
    }

    public List<Entry> getValues() {
        return mValues;
    }

    public void setValues(List<Entry> values) {
        mValues = values == null ? new ArrayList<Entry>() : values;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /** The chart reads the points when it draws, so there is nothing cached to refresh. */
    public void notifyDataSetChanged() {
    }
}
