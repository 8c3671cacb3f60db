/*
 * Picture URL and description text. Unlike most beans here it has setters, so code can build one
 * itself as well as parse it.
 */
package com.dorrolor.app.base.bean;

/**
 * One picture of a picture news, with its description.
 */
public class NewsDetailPic {

    private String picurl;
    private String description;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
