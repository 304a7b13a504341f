// Stand-in for RangeSeekBar (com.jaygoo.widget), written for this project.
package com.jaygoo.widget;

/** One thumb of a RangeSeekBar. */
public class SeekBar {

    private float progress;

    SeekBar(float progress) {
        this.progress = progress;
    }

    /** The thumb's value, within the bar's range. */
    public float getProgress() {
        return progress;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }
}
