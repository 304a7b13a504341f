package com.vallanex.spby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A transparent layer over the watermark-removal player (the crop frame itself is drawn by CropImageView). */
public class CropVideoView extends View {

    /**
     * Only the inflation constructor exists, so this view comes from layouts.
     */
    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
