package com.vallanex.sniffings.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallanex.sniffings.R;

/**
 * A pause/resume button of a download row: checked while the task downloads (shows pause); a
 * click flips the state before the click listener runs.
 */
public class PlayView extends AppCompatImageView implements Checkable {
    /**
     * Mirrors which icon is shown; changed only through setChecked.
     */
    private boolean mChecked;

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // New buttons start checked, showing pause, as for a running task.
        setChecked(true);
    }

    @Override
    public boolean performClick() {
        // Flip first so a click listener reading isChecked() sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // The icon is reset on every call, even when the state does not change.
        setImageResource(checked ? R.drawable.ic_baseline_pause_circle_outline_24 : R.drawable.ic_baseline_play_circle_outline_24);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the icon always matches the flag.
        setChecked(!mChecked);
    }
}
