package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.app.base.bean.ReleaseNumberNews;

/**
 * Clicks on an article of the release number: open it by news id, or open its menu.
 */
public interface ArticleClickListener {
    void onItemClick(String newsId);

    /**
     * Clicking the item passes only its id; the menu receives the whole news.
     */
    void onMenuClick(ReleaseNumberNews news);
}
