package com.vallanex.sniffings.model;

/**
 * The common data every app-server request carries, sent as encrypted JSON in "common_data".
 */
public class ReqParams {
    /**
     * Serialized by field name, so renaming a field changes the JSON keys sent.
     */
    private long time;
    private String deviceId;
    private String versionName;
    private String channel;

    public ReqParams(long time, String deviceId, String versionName, String channel) {
        this.time = time;
        this.deviceId = deviceId;
        this.versionName = versionName;
        this.channel = channel;
    }
}
