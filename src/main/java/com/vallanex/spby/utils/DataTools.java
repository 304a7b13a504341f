package com.vallanex.spby.utils;

import com.google.gson.Gson;

/**
 * The shared Gson instance for parsing backend answers.
 */
public class DataTools {
    /**
     * One instance shared by all parsers; it is not final, so reassigning it changes every caller.
     */
    public static Gson gson = new Gson();
}
