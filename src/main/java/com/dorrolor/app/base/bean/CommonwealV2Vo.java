/*
 * Page model for a public-welfare screen: three advertisement image URLs and a contact number
 * alongside two news lists and a section list, each stored and returned as given with no checks.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class CommonwealV2Vo {

    private String donationPicUrl;//捐赠广告图片
    private String startCommonwealPicUrl;//发起公益广告图片
    private String contactUsPicUrl;//联系我们广告图片
    private String phoneNumber; //联系电话
    /**
     * newsList and recommendNewsList share an element type; nothing here merges, orders or dedupes
     * them, so which list an item lands in depends only on the setter a caller uses.
     */
    private List<NewsListShowV2Vo> newsList;
    private List<NewsListShowV2Vo> recommendNewsList;
    /**
     * Element type is SectionV2Vo, the same type CitySection and ClassifyInfos hold.
     */
    private List<SectionV2Vo> sectionV2VoList;

    public List<NewsListShowV2Vo> getRecommendNewsList() {
        return recommendNewsList;
    }

    public void setRecommendNewsList(List<NewsListShowV2Vo> recommendNewsList) {
        this.recommendNewsList = recommendNewsList;
    }

    public List<SectionV2Vo> getSectionV2VoList() {
        return sectionV2VoList;
    }

    public void setSectionV2VoList(List<SectionV2Vo> sectionV2VoList) {
        this.sectionV2VoList = sectionV2VoList;
    }

    public String getDonationPicUrl() {
        return donationPicUrl;
    }

    public void setDonationPicUrl(String donationPicUrl) {
        this.donationPicUrl = donationPicUrl;
    }

    public String getStartCommonwealPicUrl() {
        return startCommonwealPicUrl;
    }

    public void setStartCommonwealPicUrl(String startCommonwealPicUrl) {
        this.startCommonwealPicUrl = startCommonwealPicUrl;
    }

    public String getContactUsPicUrl() {
        return contactUsPicUrl;
    }

    public void setContactUsPicUrl(String contactUsPicUrl) {
        this.contactUsPicUrl = contactUsPicUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<NewsListShowV2Vo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListShowV2Vo> newsList) {
        this.newsList = newsList;
    }
}
