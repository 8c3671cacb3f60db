package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

/**
 * Clicks of the politics channel: the news items, the banner, and the "more authorities" and
 * red/black list entries of the report header.
 */
public interface PoliticsClickListener extends OnCommonClickListener, OnRecommandListener, OnViewClickListener {
    /**
     * Both report-header entries take no arguments, unlike the inherited item callbacks.
     */
    void onAuthorityMoreClick();

    void onRedandBlackClick();
}
