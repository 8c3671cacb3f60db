package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * One page of followed users or fans plus its paging counters.
 */
public class UserFollowListV2Vo {

    private int iCurrentPage;
    private int iTotalPage;
    private int iPageSize;
    /**
     * Holds one page. The counters are as the server sent them, with no check that list fits
     * iPageSize.
     */
    private List<UserFollowV2Vo> list;

    public int getiCurrentPage() {
        return iCurrentPage;
    }

    public int getiTotalPage() {
        return iTotalPage;
    }

    public int getiPageSize() {
        return iPageSize;
    }

    public List<UserFollowV2Vo> getList() {
        return list;
    }
}
