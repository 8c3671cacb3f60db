package com.dorrolor.sichuan_publish.listener;

import android.view.View;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.SectionV2Vo;

/**
 * Clicks of the city channel: the news items and banner, changing the city, opening a section
 * and subscribing to it.
 */
public interface CityClickListener extends OnCommonClickListener, OnRecommandListener {
    void onChangeCityClick();

    void onSectionClick(SectionV2Vo sectionV2Vo);

    /**
     * Unlike onSubscribe, this also receives the section along with the clicked view and the news
     * item.
     */
    void onSubscriptionClick(SectionV2Vo sectionV2Vo, View view, NewsListShowV2Vo newsListShowV2Vo);
}
