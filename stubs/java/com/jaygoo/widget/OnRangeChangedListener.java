// Stand-in for RangeSeekBar (com.jaygoo.widget), written for this project.
package com.jaygoo.widget;

/** Listens to a RangeSeekBar's two thumbs. */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
