/*
 * Generic page wrapper. getList returns a raw List, so callers must cast its elements to T
 * themselves.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * One page of a list plus its paging counters.
 */
public class Page<T> {

    private int iTotalPage;
    private int iCurrentPage;
    private int iPageSize;
    private List<T> list;

    public int getiTotalPage() {
        return iTotalPage;
    }

    public int getiCurrentPage() {
        return iCurrentPage;
    }

    public int getiPageSize() {
        return iPageSize;
    }

    public List getList() {
        return list;
    }
}
