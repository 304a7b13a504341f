package com.vallanex.sniffings.model;

/**
 * The loading progress (0-100) of a page in the in-app browser.
 */
public class WebViewProgressUpdateEvent {
    /**
     * Final, so every subscriber sees the same value.
     */
    private final int progress;

    public WebViewProgressUpdateEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
