/*
 * Holds just the contact image URL and phone number, the same two fields CommonwealV2Vo carries;
 * nothing shown copies values between the two classes.
 */
package com.dorrolor.app.base.bean;

public class ContactUsBean {
    private String contactUsPicUrl;
    private String phoneNumber;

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
}
