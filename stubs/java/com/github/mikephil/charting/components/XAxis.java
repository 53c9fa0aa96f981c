/*
 * Stand-in for the MPAndroidChart library's XAxis, written for this project: only the members the
 * app calls (and those LineChart reads). Labels come from the formatter; with granularity enabled
 * they sit on multiples of the granularity (LineChart skips some when they would overlap).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private ValueFormatter valueFormatter = new ValueFormatter();
    private float granularity = 1f;
    private boolean granularityEnabled;

    /** The live list: the app clears it before adding the lines of a reload. */
    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
        // The library's setter also enables granularity; this one does not.
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }
}
