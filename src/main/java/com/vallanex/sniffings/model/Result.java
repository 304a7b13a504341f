package com.vallanex.sniffings.model;

/**
 * The app server's response envelope: code 200 is success, data is the payload as text.
 */
public class Result {
    private int code;
    private String data;
    private String msg;

    /**
     * Any code other than 200 counts as failure; msg then holds the server's text.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
