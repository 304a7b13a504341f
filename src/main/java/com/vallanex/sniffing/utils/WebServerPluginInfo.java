/*
 * Describes a plugin by its MIME types, their index file names and the matching WebServerPlugin.
 */
package com.vallanex.sniffing.utils;

public interface WebServerPluginInfo {
    //获取插件支持的mime类型。
    //示例{"text/plain", "text/html"}
    String[] getMimeTypes();

    //获取给定mime类型的有效文件名
    String[] getIndexFilesForMimeType( String mime );

    //提供一个WebServerPlugin，它可以为给定的mimetype提供必要的服务
    WebServerPlugin getWebServerPlugin( String mimeType );
}
