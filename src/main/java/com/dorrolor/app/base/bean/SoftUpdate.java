/*
 * Read-only version-check reply. Every field is a String and null when absent, and a null
 * forceflag never equals "1".
 */
package com.dorrolor.app.base.bean;

/**
 * Version check result; forceflag "1" means a forced update.
 */
public class SoftUpdate {

    private String fileurl;
    private String filename;
    private String md5;
    private String forceflag;
    private String detail;

    public String getFileurl() {
        return fileurl;
    }

    public String getFilename() {
        return filename;
    }

    public String getMd5() {
        return md5;
    }

    public String getForceflag() {
        return forceflag;
    }

    public String getDetail() {
        return detail;
    }
}
