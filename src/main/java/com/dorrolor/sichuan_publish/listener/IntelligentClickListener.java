package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.WebappInfo;

/**
 * Clicks in the assistant chat: a news, "another batch" of a search, a web app, and the entries
 * to the TFTB and politics services.
 */
public interface IntelligentClickListener {
    void onItemClick(NewsListShowV2Vo bean);

    /**
     * Called for "another batch": key and page choose which search results to load.
     */
    void refreshNews(String key, int page, boolean isFresh, String id);

    void recommendUIClick(WebappInfo bean);

    void interTftb();

    void interPolitics();
}
