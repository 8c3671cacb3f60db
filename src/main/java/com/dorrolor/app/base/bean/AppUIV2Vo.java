/*
 * Serializable description of one UI entry: page type, picture URL, param id, title, skip URL and
 * request method, all kept as strings with plain accessors.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class AppUIV2Vo implements Serializable {
    /**
     * Stored as free text rather than an enum, so any value is accepted and none is checked here.
     */
    private String pagetype;
    private String picurl;
    private String paramid;
    private String title;
    private String skipurl;
    /**
     * Like the other fields, it stays null until set; no default request method is chosen.
     */
    private String requestMethod;

    public String getPagetype() {
        return pagetype;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getParamid() {
        return paramid;
    }

    public void setParamid(String paramid) {
        this.paramid = paramid;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSkipurl() {
        return skipurl;
    }

    public void setSkipurl(String skipurl) {
        this.skipurl = skipurl;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }
}
