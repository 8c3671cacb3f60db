/*
 * Base serializable result holder with two boolean flags, an int code and an error text;
 * SearchEntity extends it to add its payload.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class RootEntity implements Serializable {
    /**
     * The fields are public, so code can write them directly without the setters, and both paths
     * change the same value; the booleans default to false and the int to 0.
     */
    public boolean breturn;
    public String errorinfo;
    public int iretrun;
    public boolean success;

    public boolean isBreturn() {
        return this.breturn;
    }

    public void setBreturn( boolean breturn ) {
        this.breturn = breturn;
    }

    public String getErrorinfo() {
        return this.errorinfo;
    }

    public void setErrorinfo( String errorinfo ) {
        this.errorinfo = errorinfo;
    }

    public int getIretrun() {
        return this.iretrun;
    }

    public void setIretrun( int iretrun ) {
        this.iretrun = iretrun;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess( boolean success ) {
        this.success = success;
    }
}
