package com.vallanex.engine.bean;

/**
 * An EventBus message: a name and an optional payload.
 */
public class VmMessageEvent {
    private String message;
    private Object obj;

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
}
