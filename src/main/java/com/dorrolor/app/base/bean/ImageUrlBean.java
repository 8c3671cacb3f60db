package com.dorrolor.app.base.bean;

/**
 * Reply of the picture upload; info holds the picture URL.
 */
public class ImageUrlBean {

    /**
     * Null when the upload reply carries no info field.
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
