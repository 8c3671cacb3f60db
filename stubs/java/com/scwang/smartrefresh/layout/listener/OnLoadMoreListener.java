package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (the load-more callback), which no registry
 * serves: called when the user pulls up at the end of the content while load-more is on.
 */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
