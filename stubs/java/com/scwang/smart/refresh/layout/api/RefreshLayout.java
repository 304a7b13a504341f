// Stand-in for SmartRefreshLayout, written for this project (the served build targets the old support library).
package com.scwang.smart.refresh.layout.api;

/**
 * A layout that loads more content when its list is pulled past the end.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
