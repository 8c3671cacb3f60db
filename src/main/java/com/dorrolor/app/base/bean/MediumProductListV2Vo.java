/*
 * Pairs a list of MediumProductV2Vo entries with a list of recommended NewsListShowV2Vo items; the
 * setters keep the caller's list objects, so later changes to them show through the getters.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class MediumProductListV2Vo {

    private List<MediumProductV2Vo> mediumProductV2Vos;
    private List<NewsListShowV2Vo> recommendNewsList;

    public List<NewsListShowV2Vo> getRecommendNewsList() {
        return recommendNewsList;
    }

    public void setRecommendNewsList(List<NewsListShowV2Vo> recommendNewsList) {
        this.recommendNewsList = recommendNewsList;
    }

    public List<MediumProductV2Vo> getMediumProductV2Vos() {
        return mediumProductV2Vos;
    }

    public void setMediumProductV2Vos(List<MediumProductV2Vo> mediumProductV2Vos) {
        this.mediumProductV2Vos = mediumProductV2Vos;
    }
}
