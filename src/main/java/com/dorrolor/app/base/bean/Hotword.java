package com.dorrolor.app.base.bean;

/**
 * A hot search keyword.
 */
public class Hotword {

    /**
     * Stays null when the item carries no keyword.
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
