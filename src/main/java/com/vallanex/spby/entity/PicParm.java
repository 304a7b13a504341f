package com.vallanex.spby.entity;

import android.widget.ImageView;

/**
 * A video address and the view its thumbnail goes into.
 */
public class PicParm {
    /**
     * Both fields are final: each instance pairs one address with one view for its whole life.
     */
    private final String url;
    private final ImageView imageView;

    public PicParm(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
