package com.dorrolor.sichuan_publish.listener;

/**
 * Clicks of the policy channel: the news items, the banner and the policy search tab.
 */
public interface PolicyClickListener extends OnCommonClickListener, OnRecommandListener {
    /**
     * Takes no argument: the tab opens the policy search as a whole.
     */
    void onPolicySerarchClick();
}
