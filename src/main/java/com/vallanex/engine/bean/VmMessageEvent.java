package com.vallanex.engine.bean;

/**
 * An EventBus message: a name and an optional payload.
 */
public class VmMessageEvent {
    private String message;
    private Object obj;
    /**
     * attrs has no constructor slot. The two-argument constructor leaves it null until setAttrs.
     */
    private String attrs;

    public VmMessageEvent() {
    }

    public VmMessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /** A text that goes with the payload (the de-watermark caption). */
    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }
}
