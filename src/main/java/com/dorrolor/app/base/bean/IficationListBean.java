package com.dorrolor.app.base.bean;

/**
 * A classification tab of the subscribe page.
 */
public class IficationListBean {

    private int id;

    public int getId() {
        return id;
    }
}
