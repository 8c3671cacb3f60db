package com.dorrolor.sichuan_publish.listener;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

/**
 * Clicks of the media channel: the news items, banner, classify grid, donation items, the "more"
 * of a product section and its videos.
 */
public interface MediaClickListener extends OnCommonClickListener, OnRecommandListener, OnClassfyListener,
        PublicBenefitClickListener, OnViewClickListener {
    void onMoreClick(SectionV2Vo sectionV2Vo);

    /**
     * Videos of a product section get their own callback instead of onItemClick.
     */
    void onVedioItemClick(NewsListShowV2Vo newsListShowV2Vo);
}
