/*
 * Stand-in for the MPAndroidChart library's LineDataSet, written for this project: only the
 * members the app calls. Sizes and widths are in dp (text in sp); the fill colour defaults to the
 * line colour, the circle colour too; fill alpha is 0..255.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Holds one series' points, label and drawing settings, which the app sets and the chart reads
 * back through ILineDataSet.
 */
public class LineDataSet implements ILineDataSet {
    /** LINEAR joins points with straight lines, CUBIC_BEZIER with smooth curves. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = 0xFF1E88E5, highLightColor = 0xFFFF9800, circleHoleColor = 0xFFFFFFFF;
    private Integer circleColor, fillColor;
    private int fillAlpha = 60, valueTextColor = 0xFF000000;
    private float lineWidth = 1f, valueTextSize = 9f, highlightLineWidth = 1f;
    private boolean drawFilled;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setLineWidth(float width) { lineWidth = width; }
    public void setColor(int color) { this.color = color; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setCircleHoleColor(int color) { circleHoleColor = color; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setFillColor(int color) { fillColor = color; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }

    @Override public List<Entry> getEntries() { return entries; }
    @Override public String getLabel() { return label; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
    @Override public Mode getMode() { return mode; }
    /**
     * Unset circle and fill colours follow the line colour here, unlike MPAndroidChart, which
     * keeps its own fixed defaults for both when setColor changes.
     */
    @Override public int getCircleColor() { return circleColor != null ? circleColor : color; }
    @Override public int getCircleHoleColor() { return circleHoleColor; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    @Override public int getFillColor() { return fillColor != null ? fillColor : color; }
    @Override public int getFillAlpha() { return fillAlpha; }
    @Override public float getValueTextSize() { return valueTextSize; }
    @Override public int getValueTextColor() { return valueTextColor; }
    @Override public int getHighLightColor() { return highLightColor; }
    @Override public float getHighlightLineWidth() { return highlightLineWidth; }
}
