/*
 * Stand-in for the MPAndroidChart library's OnChartValueSelectedListener, written for this
 * project: only the members the app calls. LineChart calls onValueSelected when a tap picks a
 * point and onNothingSelected when a tap finds none.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
