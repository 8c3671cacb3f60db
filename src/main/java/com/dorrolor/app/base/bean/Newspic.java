package com.dorrolor.app.base.bean;

/**
 * One picture of a released article.
 */
public class Newspic {

    /**
     * Null when the picture entry has no URL.
     */
    private String picurl;

    public String getPicurl() {
        return picurl;
    }
}
