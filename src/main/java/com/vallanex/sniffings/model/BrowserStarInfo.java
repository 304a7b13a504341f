package com.vallanex.sniffings.model;

/**
 * A page of the browser's bookmarks or history: its title and address.
 */
public class BrowserStarInfo {
    /**
     * DBBrowserStarHelper.read fills these from website_name and website_url. History titles may
     * end in "..." after cutting.
     */
    private String websiteName;
    private String websiteUrl;

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
