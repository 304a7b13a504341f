package com.vallanex.sniffings.utils;

/**
 * NanoHTTPD (org.nanohttpd) as the base of this package's local HTTP server; its nested types resolve here.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    /**
     * Only records host and port; nothing listens until start() is called.
     */
    protected NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }
}
