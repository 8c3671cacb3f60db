package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

/**
 * Clicks of the authority channel: the news items, banner, classify grid, donation items and the
 * "more" of a release section.
 */
public interface AuthorityClickListener extends OnCommonClickListener, OnRecommandListener, OnClassfyListener,
        PublicBenefitClickListener, OnViewClickListener {
    /**
     * Same signature as MediaClickListener.onMoreClick, so one class can implement both with a
     * single method.
     */
    void onMoreClick(SectionV2Vo sectionV2Vo);
}
