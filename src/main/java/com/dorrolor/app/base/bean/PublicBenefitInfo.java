/*
 * Holds one record's newsId, publicWefareId, title, picUrl, two time strings and two int counts,
 * each with a plain getter and setter. It is Serializable, so instances can be written with Java
 * object streams.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field then stops previously serialized instances from being read back.
 */
public class PublicBenefitInfo implements Serializable {
    private String newsId;
    /**
     * createTime and donatedTime are plain Strings with no parsing, so ordering or comparing them
     * compares text.
     */
    private String createTime;
    private String title;
    private String publicWefareId;

    /**
     * integral defaults to 0, and negative values are stored without checks.
     */
    private int integral;
    private  String  donatedTime;

    /**
     * donationTimes is declared after these accessors, which Java allows because instance fields
     * can be referenced in methods before their declaration.
     */
    public int getDonationTimes() {
        return donationTimes;
    }

    public void setDonationTimes(int donationTimes) {
        this.donationTimes = donationTimes;
    }

    private int donationTimes;
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublicWefareId() {
        return publicWefareId;
    }

    public void setPublicWefareId(String publicWefareId) {
        this.publicWefareId = publicWefareId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getDonatedTime() {
        return donatedTime;
    }

    public void setDonatedTime(String donatedTime) {
        this.donatedTime = donatedTime;
    }
}
