/*
 * Caps a RecyclerView's measured height at the maxHeight given in its XML attributes.
 */
package com.vallanex.sniffings.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView no taller than its android:maxHeight (no limit when unset).
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads android:maxHeight through a one-element attribute array, so index 0 below is that
        // attribute; when it is absent the value is 0, which means no cap.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        mMaxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // The parent's spec is replaced, not merged: with maxHeight 300px the list measures at
            // most 300px, even if the parent offered EXACTLY 500px or UNSPECIFIED.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
