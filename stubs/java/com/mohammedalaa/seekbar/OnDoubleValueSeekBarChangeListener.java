/*
 * Stand-in for the DoubleValueSeekBar library's listener, written for this project: only the
 * members the app calls. See DoubleValueSeekBarView for when each method is called.
 */
package com.mohammedalaa.seekbar;

public interface OnDoubleValueSeekBarChangeListener {
    void onValueChanged(DoubleValueSeekBarView seekBar, int min, int max, boolean fromUser);

    void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max);

    void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max);
}
