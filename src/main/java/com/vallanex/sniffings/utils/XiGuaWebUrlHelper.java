package com.vallanex.sniffings.utils;

import java.util.Map;

/**
 * Helper for playing parsed video addresses (Xigua and share-link videos).
 */
public class XiGuaWebUrlHelper {
    private static final XiGuaWebUrlHelper instance = new XiGuaWebUrlHelper();

    private XiGuaWebUrlHelper() {
    }

    public static XiGuaWebUrlHelper getInstance() {
        return instance;
    }

    /** The request headers the player sends for a video address (NetWorkHelper's page headers). */
    public Map<String, String> getHeadMap(String url) {
        return NetWorkHelper.getInstance().getHeadMap(url);
    }
}
