/*
 * Stops the pull-to-refresh and load-more animations of a layout; null layouts are ignored.
 */
package com.vallanex.spby.utils.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Ends the refresh and load-more states of a SmartRefreshLayout.
 */
public class RefreshUtil {
    public static void stopRefreshOrLoad(SmartRefreshLayout layout) {
        if (layout == null) return;
        layout.finishRefresh();
        layout.finishLoadMore();
    }

    public static void noData(SmartRefreshLayout layout) {
        if (layout == null) return;
        layout.finishRefresh();
        // Unlike stopRefreshOrLoad, this marks the list as exhausted, so further load-more pulls
        // stay disabled.
        layout.finishLoadMoreWithNoMoreData();
    }
}
