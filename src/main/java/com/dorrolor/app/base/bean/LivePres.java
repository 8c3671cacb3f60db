/*
 * Mirrors LivePre's single livePreList field and accessors; nothing here converts between the two.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class LivePres {
    private List<NewsListShowV2Vo> livePreList;

    public List<NewsListShowV2Vo> getLivePreList() {
        return livePreList;
    }

    public void setLivePreList(List<NewsListShowV2Vo> livePreList) {
        this.livePreList = livePreList;
    }
}
