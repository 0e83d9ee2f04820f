// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh): pulled to refresh, or scrolled past
// the end to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
