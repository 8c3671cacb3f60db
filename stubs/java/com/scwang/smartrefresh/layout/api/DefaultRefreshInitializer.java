package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Stand-in for SmartRefreshLayout's DefaultRefreshInitializer (the global settings hook), which no
 * registry serves: applies default settings to each new layout when it is constructed.
 */
public interface DefaultRefreshInitializer {

    void initialize(Context context, RefreshLayout layout);
}
