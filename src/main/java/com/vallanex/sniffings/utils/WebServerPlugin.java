/*
 * Plug-in contract for NanoHTTPD file serving: setup parameters, whether a URI under a root
 * directory is handled, and the file response.
 */
package com.vallanex.sniffings.utils;

import java.io.File;
import java.util.Map;

public interface WebServerPlugin {

    void initialize(Map<String, String> parms);

    NanoHTTPD.Response serveFile(String uri, Map<String, String> headers,
                       NanoHTTPD.IHTTPSession session, File file, String mimeType);

    boolean canServeUri(String uri, File rootDir);
}
