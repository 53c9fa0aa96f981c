/*
 * Stand-in for the MPAndroidChart library's Description, written for this project: only the
 * members the app calls. This stand-in never draws a description, so disabling it changes nothing.
 */
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
