/*
 * Groups three separate lists of news items, topList, readList and pubList, with one set of page
 * counters held once for the whole object. Each list is stored and returned by reference, and
 * nothing checks the counters against any list size.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class NewPolicyV2Vo {

    /**
     * The lower-case letter after the i gives getters such as getItotalPage, so bean tools see
     * itotalPage, unlike the ITotalPage form in MyFollowBean.
     */
    private int itotalPage;
    private int itotalRecords;
    private int ipageSize;
    private int icurrentPage;
    private List<NewsListShowV2Vo> topList;
    private List<NewsListShowV2Vo> readList;
    private List<NewsListShowV2Vo> pubList;

    public int getItotalPage() {
        return itotalPage;
    }

    public void setItotalPage(int itotalPage) {
        this.itotalPage = itotalPage;
    }

    public int getItotalRecords() {
        return itotalRecords;
    }

    public void setItotalRecords(int itotalRecords) {
        this.itotalRecords = itotalRecords;
    }

    public int getIpageSize() {
        return ipageSize;
    }

    public void setIpageSize(int ipageSize) {
        this.ipageSize = ipageSize;
    }

    public int getIcurrentPage() {
        return icurrentPage;
    }

    public void setIcurrentPage(int icurrentPage) {
        this.icurrentPage = icurrentPage;
    }

    public List<NewsListShowV2Vo> getTopList() {
        return topList;
    }

    public void setTopList(List<NewsListShowV2Vo> topList) {
        this.topList = topList;
    }

    public List<NewsListShowV2Vo> getReadList() {
        return readList;
    }

    public void setReadList(List<NewsListShowV2Vo> readList) {
        this.readList = readList;
    }

    public List<NewsListShowV2Vo> getPubList() {
        return pubList;
    }

    public void setPubList(List<NewsListShowV2Vo> pubList) {
        this.pubList = pubList;
    }
}
