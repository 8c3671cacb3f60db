/*
 * Serializable holder for one release block: the newest section as one SectionV2Vo and the earlier
 * entries as a NewsListShowV2Vo list, with plain accessors.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: AuthorityReleaseV2Vo
 * @Package com.dorrolor.app.base.bean
 * @Description: 首页发布
 */
public class AuthorityReleaseV2Vo implements Serializable {
    /**
     * 往期板块
     */
    private List<NewsListShowV2Vo> sectionList;
    /**
     * 最新板块
     */
    private SectionV2Vo sectionV2Vo;

    /**
     * Returns null when never set; the getter returns the stored reference directly.
     */
    public SectionV2Vo getSectionV2Vo() {
        return sectionV2Vo;
    }

    public void setSectionV2Vo(SectionV2Vo sectionV2Vo) {
        this.sectionV2Vo = sectionV2Vo;
    }

    public List<NewsListShowV2Vo> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<NewsListShowV2Vo> sectionList) {
        this.sectionList = sectionList;
    }

}
