package com.vallanex.sniffings.utils;

/**
 * Plugin info required by NanoHTTPD in order to recognize and deliver special
 * files.
 */
public interface WebServerPluginInfo {

    /**
     * MIME types this plugin handles, used in the two lookups below.
     */
    String[] getMimeTypes();

    String[] getIndexFilesForMimeType(String mimeType);

    WebServerPlugin getWebServerPlugin(String mimeType);

}
