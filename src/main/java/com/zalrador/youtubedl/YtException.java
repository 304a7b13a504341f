package com.zalrador.youtubedl;

/**
 * Checked exception offering a message, a message with a cause, or a cause alone.
 */
public class YtException extends Exception {
    public YtException(String message) {
        super(message);
    }

    public YtException(String message, Throwable cause) {
        super(message, cause);
    }

    public YtException(Throwable cause) {
        super(cause);
    }
}
