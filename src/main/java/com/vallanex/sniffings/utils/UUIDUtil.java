package com.vallanex.sniffings.utils;

import java.util.UUID;

/**
 * Random ids for tasks and files.
 */
public class UUIDUtil {

    private UUIDUtil() {
    }

    /** A random UUID as 32 hex digits without dashes. */
    public static String genUUID() {
        // The five dash-separated groups are joined into one 32-character string.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
