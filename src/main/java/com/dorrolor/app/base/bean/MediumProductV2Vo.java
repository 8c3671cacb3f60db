/*
 * Pairs one SectionV2Vo with a list of NewsListShowV2Vo items. Both are kept and returned by
 * reference, so serializing an instance needs each non-null value to be serializable too.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

public class MediumProductV2Vo implements Serializable{

    private SectionV2Vo sectionV2Vo;
    private List<NewsListShowV2Vo> sectionList;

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
