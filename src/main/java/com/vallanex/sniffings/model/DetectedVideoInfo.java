/*
 * Holds an address found on a page, together with that page's address and title; only the address
 * can change after construction.
 */
package com.vallanex.sniffings.model;

/**
 * A url seen on a page, queued for the sniffer to probe.
 */
public class DetectedVideoInfo {
    private String url;
    private String sourcePageUrl;
    private String sourcePageTitle;

    /**
     * The argument order is the found address, then the page address, then the page title.
     */
    public DetectedVideoInfo(String url, String sourcePageUrl, String sourcePageTitle) {
        this.url = url;
        this.sourcePageUrl = sourcePageUrl;
        this.sourcePageTitle = sourcePageTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }
}
