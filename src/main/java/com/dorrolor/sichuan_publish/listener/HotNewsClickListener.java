package com.dorrolor.sichuan_publish.listener;

import android.content.Context;
import android.view.View;

import com.dorrolor.app.base.bean.AppUIV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;

/**
 * Clicks of the hot-news channel: the news items and banner plus the headers of that list.
 */
public interface HotNewsClickListener extends OnCommonClickListener, OnRecommandListener {
    void browsePositionClick();

    void livePreClick(NewsListShowV2Vo newsListShowV2Vo);

    void onMoreClick(NewsListShowV2Vo newsListShowV2Vo);

    /**
     * Same signature as CityClickListener.onSubscriptionClick.
     */
    void onSubscriptionClick(SectionV2Vo sectionV2Vo, View view, NewsListShowV2Vo newsListShowV2Vo);

    void recommendUIClick(AppUIV2Vo appUIV2Vo);

    /**
     * A top news title only knows the news id and type: it opens that news' detail.
     */
    default void onItemClick(Context context, String nid, String newstype) {
        ToolsUtils.bindNewsDetails(context, nid, newstype);
    }
}
