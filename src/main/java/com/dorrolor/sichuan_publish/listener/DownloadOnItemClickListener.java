package com.dorrolor.sichuan_publish.listener;

import hisw.news.detail.db.entity.NewsInfo;

/**
 * Click on a downloaded news of the local list.
 */
public interface DownloadOnItemClickListener {
    /**
     * Receives the locally stored NewsInfo entity, not a list bean from the server.
     */
    void onItemClick(NewsInfo newsInfo);
}
