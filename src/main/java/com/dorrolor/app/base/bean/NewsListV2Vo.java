/*
 * Groups one page of news entries: four int paging values plus two NewsListShowV2Vo lists, topList
 * and middleList, each exposed through plain getters and setters. Unlike its entries, this class
 * does not implement Serializable.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class NewsListV2Vo {

    private int iTotalRecords;
    private int iPageSize;
    private int iCurrentPage;
    private int iTotalPage;
    /**
     * Both lists are package-private, so code in the same package can reach them without the
     * accessors; each is null until set.
     */
    List<NewsListShowV2Vo>  topList;
    List<NewsListShowV2Vo>  middleList;

    public int getiTotalRecords() {
        return iTotalRecords;
    }

    public void setiTotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getiPageSize() {
        return iPageSize;
    }

    public void setiPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    public int getiCurrentPage() {
        return iCurrentPage;
    }

    public void setiCurrentPage(int iCurrentPage) {
        this.iCurrentPage = iCurrentPage;
    }

    /**
     * Stored exactly as set; nothing here derives iTotalPage from iTotalRecords and iPageSize, so
     * callers keep them consistent.
     */
    public int getiTotalPage() {
        return iTotalPage;
    }

    public void setiTotalPage(int iTotalPage) {
        this.iTotalPage = iTotalPage;
    }

    public List<NewsListShowV2Vo> getTopList() {
        return topList;
    }

    public void setTopList(List<NewsListShowV2Vo> topList) {
        this.topList = topList;
    }

    public List<NewsListShowV2Vo> getMiddleList() {
        return middleList;
    }

    public void setMiddleList(List<NewsListShowV2Vo> middleList) {
        this.middleList = middleList;
    }
}
