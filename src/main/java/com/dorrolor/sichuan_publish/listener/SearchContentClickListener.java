package com.dorrolor.sichuan_publish.listener;

/**
 * Clicks of the search result list: the news items and the recommended banner.
 */
public interface SearchContentClickListener extends OnCommonClickListener, OnRecommandListener {
}
