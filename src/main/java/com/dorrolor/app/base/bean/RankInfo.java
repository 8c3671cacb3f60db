/*
 * One ranking row. Only order has a setter, and it keeps its default 0 until setOrder runs, so a
 * row read straight from a reply has no rank.
 */
package com.dorrolor.app.base.bean;

/**
 * One donor in a ranking; order is set by the client.
 */
public class RankInfo {

    private String uid;
    private String headPortrait;
    private String nickName;
    /**
     * Int total of points, compared as a number rather than as text.
     */
    private int totalIntegral;
    private int order;

    public String getUid() {
        return uid;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
