/*
 * Holds the server base addresses and the endpoint URLs as string constants. Each endpoint
 * constant appends a path to ROOT for the main server or to ROOT_VIDEO for the short-video server.
 */
package com.vallanex.sniffings.model;

public class APICommon {
    public static final String SERVER_PATH = "http://203.0.113.10:8080/";
    /**
     * ROOT is written as a literal but equals SERVER_PATH followed by WEB_APP_PATH, so a host
     * change must be made in both places. The same holds for ROOT_VIDEO, SERVER_PATH_VIDEO and
     * WEB_APP_PATH_VIDEO.
     */
    public static final String ROOT = "http://203.0.113.10:8080/byzsserver/";

    // 小视频
    public static final String SERVER_PATH_VIDEO = "http://203.0.113.20:8080/";
    public static final String ROOT_VIDEO = "http://203.0.113.20:8080/videoserver/";

    public static final String WEB_APP_PATH = "byzsserver/";
    public static final String WEB_APP_PATH_VIDEO = "videoserver/";

    final public static String GET_ALI_PAY = ROOT + "alipay/placeOreder";
    final public static String WECHAT_PAY = ROOT + "wechat/apppay";

    final public static String ENGINE_QUERY = ROOT + "/engine/query";
    final public static String QUERY_MATTER = ROOT + "/matter/query";
    final public static String ELEMENT_CLEAR = ROOT + "/element/query";
    final public static String WEBSITE_QUERY = ROOT + "/website/query";
    final public static String CONFIG_QUERY = ROOT + "/config/query";

    final public static String GET_VIP_INFO = ROOT + "vip/getvipinfo";
    final public static String WECHATLOGIN = ROOT + "user/wechatlogin";
    final public static String FEED_BACK = ROOT + "feedback/commit";
    final public static String GET_VIP_TYPE = ROOT + "viptype/query";
    /**
     * QUERY_URL and QUERY_PIXABAY resolve to the same endpoint, as do the two redbook list
     * constants below.
     */
    final public static String QUERY_URL = ROOT + "pixabay/getData";
    final public static String QUERY_PIXABAY = ROOT + "pixabay/getData";
    final public static String QUERY_XIAOHONGSHU = ROOT + "redbook/getlist";
    final public static String QUERY_XIAO_HONG_SHU = ROOT + "redbook/getlist";
    /**
     * Unlike its neighbours this one is built on ROOT_VIDEO, so it goes to the short-video server.
     */
    final public static String QUERY_NEW_API = ROOT_VIDEO + "redbook/getNewList";

    //小视频
    final public static String REPORT_MATTER = ROOT_VIDEO + "feedback/report";
    final public static String REDBOOK_UPDATE = ROOT_VIDEO + "redbook/update";
}
