package com.vallanex.spby.utils;

/**
 * Where the app's backend is: the code names fixed 203.0.113.x:8080 hosts; runs and tests point
 * them at a server on this machine with the system property "app.server" (scheme://host:port).
 */
public final class ServerHost {
    private ServerHost() {
    }

    /** Base URL that replaces the code's fixed hosts; null keeps them. */
    public static String base = System.getProperty("app.server");

    /**
     * base is read once at class load; a later System.setProperty has no effect unless base is
     * reassigned.
     */
    public static String resolve(String url) {
        if (base == null || url == null) return url;
        return url.replaceFirst("^https?://203\\.0\\.113\\.\\d+:8080", base);
    }
}
