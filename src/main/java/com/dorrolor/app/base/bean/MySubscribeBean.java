/*
 * Holds one page of MyNewsListBean items with the same four page counters and class-name string as
 * MyFollowBean, each stored as given with no link between them.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class MySubscribeBean {


    private int iTotalRecords;

    private int iCurrentPage;

    private String className;

    private int iPageSize;

    private int iTotalPage;

    /**
     * Null until setList runs. getList returns this same list, so changes made through it alter
     * this page.
     */
    private List<MyNewsListBean> list;

    /**
     * As in MyFollowBean, these getter names make JavaBeans tools see ITotalRecords-style property
     * names.
     */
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

    public List<MyNewsListBean> getList() {
        return list;
    }

    public void setList(List<MyNewsListBean> list) {
        this.list = list;
    }
}
