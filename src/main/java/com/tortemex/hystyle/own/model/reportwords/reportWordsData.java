/*
 * Payload with a single String reportid, bound by name and null when absent.
 */
package com.tortemex.hystyle.own.model.reportwords;

public class reportWordsData {
    private String reportid;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }
}
