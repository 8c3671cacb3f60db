/*
 * Holds one list of AppUIV2Vo items; the field is null until the setter runs, and the getter
 * returns that same list.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class RecommendUIs {
    private List<AppUIV2Vo> recommendUIList;

    public List<AppUIV2Vo> getRecommendUIList() {
        return this.recommendUIList;
    }

    public void setRecommendUIList( List<AppUIV2Vo> recommendUIList ) {
        this.recommendUIList = recommendUIList;
    }
}
