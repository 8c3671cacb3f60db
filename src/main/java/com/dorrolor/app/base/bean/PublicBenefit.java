/*
 * Read-only project detail that implements Serializable, so it can be put into an Intent or Bundle
 * as a Serializable extra.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

/**
 * Detail of a public welfare project.
 */
public class PublicBenefit implements Serializable {

    private String id;
    private String newsId;
    private String projectName;
    private String mainImage;
    /**
     * Both counts are ints, so a progress ratio needs floating division. With int division,
     * 250/1000 gives 0 rather than 0.25.
     */
    private int integral;
    private int integralGoal;
    private String briefIntroduction;
    private String pagUrl;

    public String getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIntegralGoal() {
        return integralGoal;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getPagUrl() {
        return pagUrl;
    }
}
