/*
 * Marks the selected tab with a bold font and a 15% scale-up, and resets both on deselection. The
 * base class handles colour changes.
 */
package com.vallanex.spby.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** A tab title that is drawn bold and slightly larger while selected. */
public class PagerTitleView extends SimplePagerTitleView {

    /**
     * Applied to both axes around the view's pivot, so the text grows without moving its centre.
     */
    private static final float SELECTED_SCALE = 1.15f;

    public PagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The base call runs first so its colour change is kept; only typeface and scale are added
        // on top.
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
        setScaleX(SELECTED_SCALE);
        setScaleY(SELECTED_SCALE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
        setScaleX(1f);
        setScaleY(1f);
    }
}
