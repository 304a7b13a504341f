package com.vallanex.spby.entity;

/**
 * A WeChat sign-in answer: its error code and the code to exchange (valid when errCode is 0); the
 * third argument is not used.
 */
public class WeiXin {
    /**
     * Final fields make each object a fixed record of one answer.
     */
    private final int errCode;
    private final String code;

    public WeiXin(int errCode, String code, Object third) {
        this.errCode = errCode;
        this.code = code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
