// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh): a container that refreshes on pull
// and loads more at the end of its content.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
