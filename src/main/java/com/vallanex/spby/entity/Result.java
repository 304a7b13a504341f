package com.vallanex.spby.entity;

/**
 * The backend's response envelope: code 200 is success, data is the payload as text (often JSON).
 */
public class Result<T> {
    private int code;
    /**
     * The payload stays text. The caller parses it, and it may be null when code is not 200.
     */
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
