package com.vallanex.sniffings.model;

/**
 * An EventBus message of the sniffer screens: a name and a payload.
 */
public class MessageEvent {
    private final String message;
    /**
     * The payload's type depends on the message name; receivers cast it accordingly.
     */
    private final Object obj;

    public MessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }
}
