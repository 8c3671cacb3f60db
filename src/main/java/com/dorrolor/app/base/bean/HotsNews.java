/*
 * Bundles a main news list with recommended, live-preview and rolling index news lists, a list of
 * AppUIV2Vo items and a page number, each stored and returned unchanged.
 */
package com.dorrolor.app.base.bean;

import java.util.LinkedList;
import java.util.List;

public class HotsNews {
    /**
     * Typed as LinkedList, not List, so setNewsList accepts only a LinkedList or subclass, and
     * callers of getNewsList can use LinkedList operations such as addFirst without a cast.
     */
    private LinkedList<NewsListShowV2Vo> newsList;
    private List<NewsListShowV2Vo> recommendNewsList;
    private List<NewsListShowV2Vo> livePreList;
    private List<NewsListShowV2Vo> indexRollNewsList;
    private List<AppUIV2Vo> recommendUIList;
    //分页
    private int page;

    public List<NewsListShowV2Vo> getRecommendNewsList() {
        return recommendNewsList;
    }

    public void setRecommendNewsList(List<NewsListShowV2Vo> recommendNewsList) {
        this.recommendNewsList = recommendNewsList;
    }

    public List<AppUIV2Vo> getRecommendUIList() {
        return recommendUIList;
    }

    public void setRecommendUIList(List<AppUIV2Vo> recommendUIList) {
        this.recommendUIList = recommendUIList;
    }

    public LinkedList<NewsListShowV2Vo> getNewsList() {
        return newsList;
    }

    public void setNewsList(LinkedList<NewsListShowV2Vo> newsList) {
        this.newsList = newsList;
    }

    public List<NewsListShowV2Vo> getLivePreList() {
        return livePreList;
    }

    public void setLivePreList(List<NewsListShowV2Vo> livePreList) {
        this.livePreList = livePreList;
    }

    public void setIndexRollNewsList(List<NewsListShowV2Vo> indexRollNewsList) {
        this.indexRollNewsList = indexRollNewsList;
    }

    public List<NewsListShowV2Vo> getIndexRollNewsList() {
        return indexRollNewsList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


}
