package com.dorrolor.app.base.bean;

/**
 * A hot news item on the search page; orderNum is set by the client.
 */
public class HotwordHotNews {

    private String id;
    private String title;
    /**
     * Holds 0 until setOrderNum runs, so an unnumbered item reads as 0.
     */
    private int orderNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
