package com.vallanex.sniffings.view.view;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The DK video player that also tells which url it plays.
 */
public class VPlayView extends VideoView {

    public VPlayView(Context context) {
        super(context);
    }

    public VPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the protected mUrl field inherited from VideoView.
     */
    public String getUrl() {
        return mUrl;
    }
}
