/*
 * Stand-in for the MPAndroidChart library's AxisBase, written for this project: only the members
 * the app calls (and the one LineChart reads). Common part of XAxis and YAxis.
 */
package com.github.mikephil.charting.components;

public class AxisBase {
    private int textColor = 0xFF000000;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
