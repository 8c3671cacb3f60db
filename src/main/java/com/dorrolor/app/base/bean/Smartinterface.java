/*
 * Holds two ints, isReach and smartInterface, both 0 until set; unlike SmartVo it does not
 * implement Serializable.
 */
package com.dorrolor.app.base.bean;

public class Smartinterface {
    private int isReach;
    private int smartInterface;

    public int getIsReach() {
        return this.isReach;
    }

    public void setIsReach( int isReach ) {
        this.isReach = isReach;
    }

    public int getSmartInterface() {
        return this.smartInterface;
    }

    public void setSmartInterface( int smartInterface ) {
        this.smartInterface = smartInterface;
    }
}
