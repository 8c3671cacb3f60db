/*
 * One mutable chat row that can be written out as a Serializable. Writing it out also writes the
 * NewsListShowV2Vo items and the AichatHistoryV2Vo it holds, so those must be serializable
 * whenever they are non-null. Every field has a getter and setter, and the getters return the
 * stored objects themselves rather than copies.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the intelligent-assistant chat; pv 1 is the user's own message, type picks the binder.
 */
public class AiHistoryV2Vo implements Serializable {

    private int type;
    private int pv;
    private String context;
    private long addtime;
    /**
     * Null until the reply or a setter fills it. The caller gets the same list back, so changing
     * it changes this row.
     */
    private List<NewsListShowV2Vo> newList;
    private String id;
    private int page;
    /**
     * The accessors are isFresh() and setFresh(), so by JavaBeans naming the property is fresh,
     * not isFresh.
     */
    private boolean isFresh;
    /**
     * Starts at 1, not 0, so a row that never calls setResheCount reports one.
     */
    private int resheCount = 1;
    private String searchKey;
    /**
     * Nested history record. It is independent of the other fields and null unless set.
     */
    private AichatHistoryV2Vo aichatHistoryV2Vo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public List<NewsListShowV2Vo> getNewList() {
        return newList;
    }

    public void setNewList(List<NewsListShowV2Vo> newList) {
        this.newList = newList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public AichatHistoryV2Vo getAichatHistoryV2Vo() {
        return aichatHistoryV2Vo;
    }

    public void setAichatHistoryV2Vo(AichatHistoryV2Vo aichatHistoryV2Vo) {
        this.aichatHistoryV2Vo = aichatHistoryV2Vo;
    }
}
