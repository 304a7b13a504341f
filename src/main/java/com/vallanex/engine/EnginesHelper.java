package com.vallanex.engine;

import android.app.Activity;

import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.enumsts.EngineEnum;
import com.vallanex.engine.ps.XiaohongshuParser;
import com.vallanex.engine.ps.XiguaParser;
import com.vallanex.engine.ps.base.BaseParser;

import java.util.List;

/**
 * Routes list, preview and download requests to the parser of an engine, named as in EngineEnum;
 * an engine without a parser yields no list and an empty address.
 */
public class EnginesHelper {
    private static final EnginesHelper instance = new EnginesHelper();
    /**
     * One parser per engine, shared by every caller of the singleton.
     */
    private final BaseParser xiaohongshuParser = new XiaohongshuParser();
    private final BaseParser xiguaParser = new XiguaParser();

    private EnginesHelper() {
    }

    public static EnginesHelper getInstance() {
        return instance;
    }

    /** The page-th page of the engine's materials for the keyword (blocking). */
    public List<MatterItem> getListData(Activity activity, String engine, String keyword, int page) {
        BaseParser parser = parser(engine);
        // An unknown engine gives null, not an empty list, so callers must check.
        return parser == null ? null : parser.getListData(activity, keyword, page);
    }

    /** The page-th page of the engine's materials for the keyword in the given order (blocking). */
    public List<MatterItem> getListDataOrder(String engine, String keyword, int page, String order) {
        BaseParser parser = parser(engine);
        return parser == null ? null : parser.getListDataOrder(keyword, page, order);
    }

    /** The address the item is previewed from (blocking). */
    public String getPreviewData(Activity activity, MatterItem item) {
        BaseParser parser = parser(item.getType());
        // An unknown type gives "" rather than null.
        return parser == null ? "" : parser.getPreviewVideo(activity, item);
    }

    /** The address, or VideoInfo JSON, the item is downloaded from (blocking). */
    public String getDownloadData(MatterItem item) {
        BaseParser parser = parser(item.getType());
        return parser == null ? "" : parser.getDownloadData(item);
    }

    private BaseParser parser(String engine) {
        // Routing is an exact, case-sensitive match on the EngineEnum name. A null engine finds no
        // parser.
        if (EngineEnum.xiaohongshu.getName().equals(engine)) {
            return xiaohongshuParser;
        }
        if (EngineEnum.xigua.getName().equals(engine)) {
            return xiguaParser;
        }
        return null;
    }
}
