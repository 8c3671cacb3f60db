/*
 * Generic response envelope: status fields breturn, errorinfo, iretrun and success, plus a payload
 * of type T.
 */
package com.dorrolor.app.base.bean;

public class HttpResult<T> {
    /**
     * These four fields are public, so callers can skip the accessors, which add no logic either
     * way.
     */
    public boolean breturn;
    public String errorinfo;
    public int iretrun;
    public boolean success;

    /**
     * The payload field is named object while its accessors are getData/setData, so bean-style
     * access calls the property data.
     */
    private T object;

    public boolean isBreturn() {
        return breturn;
    }

    public void setBreturn(boolean breturn) {
        this.breturn = breturn;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public int getIretrun() {
        return iretrun;
    }

    public void setIretrun(int iretrun) {
        this.iretrun = iretrun;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return object;
    }

    public void setData(T data) {
        this.object = data;
    }


}
