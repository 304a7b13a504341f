package com.vallanex.spby.entity;

/**
 * The common request data every backend call carries, sent RSA-encrypted as common_data.
 */
public class ReqParams {
    /**
     * With private fields and no getters, these values can only be read by reflection-based
     * serialization. That makes the field names the keys that get sent.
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
