package com.vallanex.spby.entity;

/**
 * One cell of the de-watermark image grid: the image address and whether it is ticked.
 */
public class ImgPojo {
    private String url;
    /**
     * Defaults to false, so a newly made cell starts unticked.
     */
    private boolean checked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
