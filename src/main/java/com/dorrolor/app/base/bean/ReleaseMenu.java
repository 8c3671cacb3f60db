package com.dorrolor.app.base.bean;

/**
 * A tab of the works management page; status 1 shows it.
 */
public class ReleaseMenu {

    /**
     * Reads 0, not 1, when the response omits status.
     */
    private int status;
    private int type;
    private String menuName;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getMenuName() {
        return menuName;
    }
}
