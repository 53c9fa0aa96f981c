/*
 * Stand-in for the MPAndroidChart library's ValueFormatter, written for this project: only the
 * members the app calls. The default labels numbers plainly (at most two decimals, no trailing
 * zeros); LineChart uses it for axes without a formatter and for point values.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

public class ValueFormatter {
    public String getAxisLabel(float value, AxisBase axis) {
        // The library default prints 5.0 as "5.0".
        if (Math.abs(value - Math.rint(value)) < 1e-4) return String.valueOf((long) Math.rint(value));
        return String.format(Locale.US, "%.2f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
