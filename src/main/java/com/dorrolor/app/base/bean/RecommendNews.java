/*
 * Holds one list of NewsListShowV2Vo items; the getter hands back the stored list itself, not a
 * copy, and it stays null until set.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class RecommendNews {
    private List<NewsListShowV2Vo> recommendNewsList;

    public List<NewsListShowV2Vo> getRecommendNewsList() {
        return this.recommendNewsList;
    }

    public void setRecommendNewsList( List<NewsListShowV2Vo> recommendNewsList ) {
        this.recommendNewsList = recommendNewsList;
    }
}
