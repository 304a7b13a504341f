package com.vallanex.spby.entity;

/** A local video found on the device: its path, display name and size in bytes. */
public class VideoBean {
    /**
     * All fields are final. The size is a long, so files over 2 GB fit.
     */
    private final String path;
    private final String name;
    private final long size;

    public VideoBean(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        // Leaves out the name, for example "VideoBean{/sdcard/a.mp4, 1024}".
        return "VideoBean{" + path + ", " + size + "}";
    }
}
