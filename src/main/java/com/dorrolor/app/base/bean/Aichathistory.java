package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Older form of an assistant chat row, as returned by v2/lucene/getHistory.
 */
public class Aichathistory implements Serializable {

    /**
     * With no setters, these fields are filled only through deserialization or reflection.
     */
    private long addtime;
    private List<NewsListShowV2Vo> newList;

    public long getAddtime() {
        return addtime;
    }

    public List<NewsListShowV2Vo> getNewList() {
        return newList;
    }
}
