/*
 * Holds the server address and the endpoint URLs built from it as compile-time constants. Every
 * endpoint is ROOT plus a path, so changing SERVER_PATH or WEB_APP_PATH moves all of them
 * together.
 */
package com.vallanex.sniffing.bean;

public class APICommon {
    //服务器地址
    public static final String SERVER_PATH = "http://203.0.113.10:8080/";
    public static final String WEB_APP_PATH = "byzsserver/";
    public static final String ROOT = SERVER_PATH + WEB_APP_PATH;
    public static final String ELEMENT_CLEAR = ROOT + "" + "/element/query";
    public static final String ENGINE_QUERY = ROOT + "" + "/engine/query";
    public static final String CONFIG_QUERY = ROOT + "" + "/config/query";
    public static final String WEBSITE_QUERY = ROOT + "" + "/website/query";
    public static final String QUERY_MATTER = ROOT + "" + "/matter/query";

    /**
     * QUERY_PIXABAY and QUERY_URL resolve to the same string, as do the two redbook constants
     * below.
     */
    public static final String QUERY_PIXABAY = ROOT + "pixabay/getData";

    public static final String QUERY_URL =   ROOT + "pixabay/getData";
    //小红书分享
    public static final String QUERY_XIAOHONGSHU = ROOT + "redbook/getlist";

    //小红书分享
    public static final String QUERY_XIAO_HONG_SHU =   ROOT + "redbook/getlist";

    //意见反馈
    public static final String FEED_BACK = ROOT + "feedback/commit";

}
