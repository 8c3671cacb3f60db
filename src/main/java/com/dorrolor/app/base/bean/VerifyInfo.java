package com.dorrolor.app.base.bean;

/**
 * Verification state of a release account.
 */
public class VerifyInfo {

    /**
     * Reads 0 when the reply omits it.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
