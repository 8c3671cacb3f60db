/*
 * Wraps one list of NewsListShowV2Vo items; the field starts null and the getter returns the
 * stored list itself.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

public class PoliticsReport implements Serializable {
    private List<NewsListShowV2Vo> reportList;

    public List<NewsListShowV2Vo> getReportList() {
        return reportList;
    }

    public void setReportList(List<NewsListShowV2Vo> reportList) {
        this.reportList = reportList;
    }
}
