/*
 * Stand-in for the MPAndroidChart library's YAxis, written for this project: only the members the
 * app calls. LineChart draws the left and the right axis with the same automatic scale.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
