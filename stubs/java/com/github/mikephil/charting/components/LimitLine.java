/*
 * Stand-in for the MPAndroidChart library's LimitLine, written for this project: only the members
 * the app calls (and those LineChart reads). A vertical line at an x value with a label written
 * up along it; line width in dp, text size in sp.
 */
package com.github.mikephil.charting.components;

public class LimitLine {
    private final float limit;
    private String label;
    private int lineColor = 0xFFE53935, textColor = 0xFF000000;
    private float lineWidth = 1f, textSize = 10f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { lineColor = color; }
    public float getLineWidth() { return lineWidth; }
    /**
     * The library clamps the width to 0.2..12 dp; this stub stores any value.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float size) { textSize = size; }
}
