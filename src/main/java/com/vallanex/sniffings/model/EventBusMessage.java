package com.vallanex.sniffings.model;

/**
 * An EventBus event identified by a number (1101: the download list changed).
 */
public class EventBusMessage {
    /**
     * Final; receivers tell events apart only by this number.
     */
    private final int type;

    public EventBusMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
