package com.dorrolor.app.base.bean;

/**
 * A classification tab of the subscribe page.
 */
public class IficationListBean {

    /**
     * Being primitive, id reads 0, not null, when the response omits it.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
