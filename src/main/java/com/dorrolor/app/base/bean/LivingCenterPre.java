/*
 * Holds only livingReservationNews, the same field name and type LiveAnnounce uses, with no paged
 * list alongside it.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class LivingCenterPre {
    private List<NewsListShowV2Vo> livingReservationNews;
    public List<NewsListShowV2Vo> getLivingReservationNews() {
        return livingReservationNews;
    }

    public void setLivingReservationNews(List<NewsListShowV2Vo> livingReservationNews) {
        this.livingReservationNews = livingReservationNews;
    }
}
