/*
 * Holds a position, four paging ints and three lists, the same outer fields as PoliticsBean. Here
 * topList, secList and reportList all share the one item type NewsListShowV2Vo instead of three
 * nested classes. Every accessor stores or returns its field directly.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class QaV2Vo {

    /**
     * All five ints start at 0. No relation is kept among them, so itotalPage is not derived from
     * itotalRecords and ipageSize.
     */
    private int position;
    private int ipageSize;
    private int icurrentPage;
    private int itotalPage;
    private int itotalRecords;
    /**
     * The three lists start null; code that iterates them must check for null first.
     */
    private List<NewsListShowV2Vo> topList;
    private List<NewsListShowV2Vo> secList;
    private List<NewsListShowV2Vo> reportList;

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

    /**
     * Returns the stored list itself, not a copy, so mutations through the result show in later
     * calls.
     */
    public List<NewsListShowV2Vo> getTopList() {
        return topList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list are visible here; null is
     * accepted.
     */
    public void setTopList(List<NewsListShowV2Vo> topList) {
        this.topList = topList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<NewsListShowV2Vo> getSecList() {
        return secList;
    }

    public void setSecList(List<NewsListShowV2Vo> secList) {
        this.secList = secList;
    }

    /**
     * Because this list has the same element type as PoliticsReport.reportList, lists can be
     * passed between the two classes without conversion.
     */
    public List<NewsListShowV2Vo> getReportList() {
        return reportList;
    }

    public void setReportList(List<NewsListShowV2Vo> reportList) {
        this.reportList = reportList;
    }

}
