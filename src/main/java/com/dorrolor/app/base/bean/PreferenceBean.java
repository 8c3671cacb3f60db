/*
 * Holds one page of TagV2Vo items together with four int counters and a className string, each
 * stored and returned unchanged.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class PreferenceBean {

    /**
     * The four counters start at 0 and are not kept consistent with each other or with the list
     * size; setting one never updates another.
     */
    private int iTotalRecords;
    private int iCurrentPage;
    private String className;
    private int iPageSize;
    private int iTotalPage;
    /**
     * Starts null, not empty; the getter returns the stored list itself, so changes made through
     * it persist in this bean.
     */
    private List<TagV2Vo> list;

    /**
     * Accessor names capitalise the leading i, so JavaBeans-style introspection derives the
     * property name ITotalRecords, not the field name iTotalRecords; the same holds for the other
     * three counters.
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

    public List<TagV2Vo> getList() {
        return list;
    }

    public void setList(List<TagV2Vo> list) {
        this.list = list;
    }

}
