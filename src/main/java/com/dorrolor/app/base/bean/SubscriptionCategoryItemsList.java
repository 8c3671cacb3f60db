/*
 * Holds one page of SectionV2Vo items together with a className and four paging counters, and
 * renders all of them in toString. The counters are plain ints with no check that iCurrentPage
 * lies within iTotalPage or that the list size matches iPageSize.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class SubscriptionCategoryItemsList {
    private String className;
    private int iCurrentPage;
    private int iPageSize;
    private int iTotalPage;
    private int iTotalRecords;
    private List<SectionV2Vo> list;

    /**
     * java.beans.Introspector names this property ITotalRecords, since the two letters after get
     * are both capitals; the other I-prefixed getters follow the same rule.
     */
    public int getITotalRecords() {
        return this.iTotalRecords;
    }

    public void setITotalRecords( int iTotalRecords ) {
        this.iTotalRecords = iTotalRecords;
    }

    public int getICurrentPage() {
        return this.iCurrentPage;
    }

    public void setICurrentPage( int iCurrentPage ) {
        this.iCurrentPage = iCurrentPage;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName( String className ) {
        this.className = className;
    }

    public int getIPageSize() {
        return this.iPageSize;
    }

    public void setIPageSize( int iPageSize ) {
        this.iPageSize = iPageSize;
    }

    public int getITotalPage() {
        return this.iTotalPage;
    }

    public void setITotalPage( int iTotalPage ) {
        this.iTotalPage = iTotalPage;
    }

    public List<SectionV2Vo> getList() {
        return this.list;
    }

    public void setList( List<SectionV2Vo> list ) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Builds the text in a fixed order: for iTotalRecords 3, iCurrentPage 1, className x,
        // iPageSize 10, iTotalPage 1 and a null list it yields
        // SubscriptionCategoryItemsList{iTotalRecords=3, iCurrentPage=1, className='x',
        // iPageSize=10, iTotalPage=1, list=null}; a null className prints as 'null', and list
        // entries print with Object's default toString because SectionV2Vo does not override it.
        return "SubscriptionCategoryItemsList{iTotalRecords=" + this.iTotalRecords + ", iCurrentPage=" + this.iCurrentPage + ", className='" + this.className + '\'' + ", iPageSize=" + this.iPageSize + ", iTotalPage=" + this.iTotalPage + ", list=" + this.list + '}';
    }
}
