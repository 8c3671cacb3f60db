/*
 * Carries a single pushTime string, stored as given with no parsing or format check.
 */
package com.dorrolor.app.base.bean;

public class PushTime {
    private String pushTime;

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}
