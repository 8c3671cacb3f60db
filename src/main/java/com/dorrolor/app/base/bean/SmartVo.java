/*
 * Serializable holder of a uuid String and two ints, isSet and smartInterface; the ints read 0 and
 * the uuid null until set. Smartinterface carries the same smartInterface field but is not
 * Serializable.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class SmartVo implements Serializable {
    private int isSet;
    private int smartInterface;
    private String uuid;

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid( String uuid ) {
        this.uuid = uuid;
    }

    public int getIsSet() {
        return this.isSet;
    }

    public void setIsSet( int isSet ) {
        this.isSet = isSet;
    }

    public int getSmartInterface() {
        return this.smartInterface;
    }

    public void setSmartInterface( int smartInterface ) {
        this.smartInterface = smartInterface;
    }
}
