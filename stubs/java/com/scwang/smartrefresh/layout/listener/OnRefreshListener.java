package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener (the refresh callback), which no registry
 * serves: called when the user pulls down past the header or autoRefresh() runs.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
