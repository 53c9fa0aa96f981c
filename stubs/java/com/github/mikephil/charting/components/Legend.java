/*
 * Stand-in for the MPAndroidChart library's Legend, written for this project: only the members the
 * app calls (and the one LineChart reads). LineChart draws a colour square and the label of each
 * data set under the x axis.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private int textColor = 0xFF000000;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
