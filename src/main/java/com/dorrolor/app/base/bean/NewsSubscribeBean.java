/*
 * Carries a page of subscription results: paging counters, className and picurl, a list of
 * MyNewsListBean items and a list of SectionV2Vo sections. Every one of its eleven fields has a
 * plain getter and setter, and toString prints all of them in declaration order.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class NewsSubscribeBean {
    /**
     * The int fields all start at 0, so an unset counter reads the same as a real zero.
     */
    private int updateNum;
    private int lastPosition;
    private int page;
    private int iTotalRecords;
    private int iCurrentPage;
    private String className;
    private String picurl;
    private int iPageSize;
    private int iTotalPage;
    private List<MyNewsListBean> list;
    private List<SectionV2Vo> sectionList;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public List<SectionV2Vo> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SectionV2Vo> sectionList) {
        this.sectionList = sectionList;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(int iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getICurrentPage() {
        return iCurrentPage;
    }

    public void setICurrentPage(int iCurrentPage) {
        this.iCurrentPage = iCurrentPage;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getIPageSize() {
        return iPageSize;
    }

    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    public int getITotalPage() {
        return iTotalPage;
    }

    public void setITotalPage(int iTotalPage) {
        this.iTotalPage = iTotalPage;
    }

    /**
     * Returns the stored list itself, so callers that change it also change this bean.
     */
    public List<MyNewsListBean> getList() {
        return list;
    }

    public void setList(List<MyNewsListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields and lists as "null", and each list's element
        // text comes from its element class's own toString. page is wrapped in quotes like the
        // string fields, so a page of 2 prints as page='2' while iCurrentPage prints as
        // iCurrentPage=2.
        return "NewsSubscribeBean{" +
                "updateNum=" + updateNum +
                ", lastPosition=" + lastPosition +
                ", page='" + page + '\'' +
                ", iTotalRecords=" + iTotalRecords +
                ", iCurrentPage=" + iCurrentPage +
                ", className='" + className + '\'' +
                ", picurl='" + picurl + '\'' +
                ", iPageSize=" + iPageSize +
                ", iTotalPage=" + iTotalPage +
                ", list=" + list +
                ", sectionList=" + sectionList +
                '}';
    }
}
