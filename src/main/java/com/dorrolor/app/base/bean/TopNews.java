/*
 * Holds one list of NewsListShowV2Vo items; the field is null until set and the getter returns the
 * stored list itself.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class TopNews {
    private List<NewsListShowV2Vo> topNewsList;

    public List<NewsListShowV2Vo> getTopNewsList() {
        return this.topNewsList;
    }

    public void setTopNewsList( List<NewsListShowV2Vo> topNewsList ) {
        this.topNewsList = topNewsList;
    }
}
