/*
 * Read-only tag with a display name and picture URL, both null when absent.
 */
package com.dorrolor.app.base.bean;

/**
 * A preference tag.
 */
public class TagV2Vo {

    private String name;
    private String picurl;

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }
}
