package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;

/**
 * Click on a page of the recommended-news banner.
 */
public interface OnRecommandListener {
    /**
     * Receives the news behind the banner page that was clicked.
     */
    void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo);
}
