/*
 * Stand-in for the MPAndroidChart library's ILineDataSet, written for this project: the
 * read side of LineDataSet that LineChart draws from.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public interface ILineDataSet {
    /** The points, in ascending x order. */
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    float getLineWidth();

    LineDataSet.Mode getMode();

    int getCircleColor();

    int getCircleHoleColor();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();

    float getValueTextSize();

    int getValueTextColor();

    int getHighLightColor();

    float getHighlightLineWidth();
}
