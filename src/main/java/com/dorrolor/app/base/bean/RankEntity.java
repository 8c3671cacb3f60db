package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * Donation ranking of a public welfare project.
 */
public class RankEntity {

    /**
     * A separate count from the server, so it need not equal list's size.
     */
    private int totalMember;
    private List<RankInfo> list;

    public int getTotalMember() {
        return totalMember;
    }

    public List<RankInfo> getList() {
        return list;
    }
}
