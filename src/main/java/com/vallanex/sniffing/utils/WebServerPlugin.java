/*
 * Contract for a plugin that serves files through NanoHTTPD: initialize receives parameters,
 * canServeUri decides whether a URI under rootDir is handled, and serveFile builds the response.
 */
package com.vallanex.sniffing.utils;

import java.io.File;
import java.util.Map;
import com.vallanex.sniffings.utils.NanoHTTPD;

public interface WebServerPlugin {
    /**
     * 提供初始化参数的方法。初始化参数是一个映射，每个插件都可以根据需要使用。
     *
     * @param parms 初始化参数，以HashMap的形式提供
     */
    void initialize( Map<String, String> parms );

    /**
     * 用Response.Status.OK 和有效的responseText来处理请求，则此方法返回true。
     *
     * @param uri     用户请求的文件的URI。如果'/'被请求，则URI将类似于'/index.html'(通常)
     */
    boolean canServeUri( String uri, File rootDir );

    /*
     * 为请求的文件生成响应
     */
    NanoHTTPD.Response serveFile( String uri, Map<String,String> headers, NanoHTTPD.IHTTPSession session, File file, String mimeType );

}
