/*
 * Pairs two independent lists, one of IficationListBean and one of SectionV2Vo; each is null until
 * its setter runs, and the getters return the stored lists without copying.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class SectionListData {
    private List<IficationListBean> ificationList;
    private List<SectionV2Vo> recommendList;

    public List<SectionV2Vo> getRecommendList() {
        return this.recommendList;
    }

    public void setRecommendList( List<SectionV2Vo> recommendList ) {
        this.recommendList = recommendList;
    }

    public List<IficationListBean> getIficationList() {
        return this.ificationList;
    }

    public void setIficationList( List<IficationListBean> ificationList ) {
        this.ificationList = ificationList;
    }
}
