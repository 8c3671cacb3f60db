package com.dorrolor.app.base.bean;

/**
 * Location the server resolved for a client report.
 */
public class ReportResult {

    /**
     * Reads 0 when the reply omits it.
     */
    private int locationid;
    private String locationname;

    public int getLocationid() {
        return locationid;
    }

    public String getLocationname() {
        return locationname;
    }
}
