/*
 * Holds two picture URL strings with plain accessors and no logic; it does not implement
 * Serializable.
 */
package com.dorrolor.app.base.bean;

public class BenefitOperationBean
{
    private String donationPicUrl;
    private String startCommonwealPicUrl;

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
}
