/*
 * Serializable holder for one page of ask entries, together with the search key that produced it,
 * a fresh flag and a resheCount that starts at 1; it has accessors only.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: AichatAsks
 * @Package com.dorrolor.app.base.bean
 */
public class AichatAsks implements Serializable {
    private int resheCount = 1;
    private String searchKey;
    private boolean isFresh;
    /**
     * Java serialization of this object succeeds only if the list and each NewsListShowV2Vo in it
     * are serializable too.
     */
    private List<NewsListShowV2Vo> askList;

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

    public List<NewsListShowV2Vo> getAskList() {
        return askList;
    }

    public void setAskList(List<NewsListShowV2Vo> askList) {
        this.askList = askList;
    }

}
