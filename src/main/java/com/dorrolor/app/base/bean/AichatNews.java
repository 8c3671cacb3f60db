/*
 * Holds a news list with the search key, fresh flag and resheCount (starting at 1), the same
 * paging shape as the other Aichat holders.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

public class AichatNews implements Serializable {
    private int resheCount = 1;
    private String searchKey;
    private boolean isFresh;

    /**
     * Has the same name and type as newsList in AichatHistoryV2Vo, so that list can be moved
     * across with one setter call.
     */
    private List<NewsListShowV2Vo> newsList;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public boolean isFresh() {
        return isFresh;
    }

    public void setFresh(boolean fresh) {
        isFresh = fresh;
    }

    public int getResheCount() {
        return resheCount;
    }

    public void setResheCount(int resheCount) {
        this.resheCount = resheCount;
    }

    public List<NewsListShowV2Vo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListShowV2Vo> newsList) {
        this.newsList = newsList;
    }

}
