package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshHeader (the header contract), which no registry serves:
 * the view shown above the content while the user pulls and while a refresh runs.
 */
public interface RefreshHeader {

    View getView();

    /** The first color is the background, the second (if any) the foreground. */
    void setPrimaryColors(int... colors);

    /** The user is pulling; percent is the pull distance over the distance that starts a refresh. */
    void onPulling(float percent);

    void onRefreshStarted();

    /**
     * The library uses onFinish, which returns a delay, instead.
     */
    void onRefreshFinished();
}
