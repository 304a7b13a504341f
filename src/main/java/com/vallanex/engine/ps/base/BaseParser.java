package com.vallanex.engine.ps.base;

import android.app.Activity;

import com.vallanex.engine.bean.MatterItem;

import java.util.List;

/**
 * One material source: its list pages, the preview address of an item and its download data.
 */
public abstract class BaseParser {

    /**
     * The methods block, and EnginesHelper calls them directly, so callers must be off the main
     * thread.
     */
    public abstract List<MatterItem> getListData(Activity activity, String search_content, int page);

    public abstract List<MatterItem> getListDataOrder(String search_content, int page, String orderBy);

    public abstract String getPreviewVideo(Activity activity, MatterItem mi);

    /**
     * Returns an address or VideoInfo JSON, which EnginesHelper passes on unchanged.
     */
    public abstract String getDownloadData(MatterItem itemData);
}
