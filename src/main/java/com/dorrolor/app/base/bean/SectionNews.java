package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * News of a section and its recommended news.
 */
public class SectionNews {

    /**
     * Two independent lists. Either may be null without the other being null.
     */
    private List<NewsListShowV2Vo> newsList;
    private List<NewsListShowV2Vo> recommendNewsList;

    public List<NewsListShowV2Vo> getNewsList() {
        return newsList;
    }

    public List<NewsListShowV2Vo> getRecommendNewsList() {
        return recommendNewsList;
    }
}
