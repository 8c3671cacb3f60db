package com.dorrolor.sichuan_publish.listener;

/**
 * Clicks of a section's news list: the news items and the recommended banner.
 */
public interface SectionClickListener extends OnCommonClickListener, OnRecommandListener {
}
