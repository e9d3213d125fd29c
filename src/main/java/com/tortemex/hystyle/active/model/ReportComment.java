/*
 * Holds one report identifier, reportid, as a mutable string with plain accessors.
 */
package com.tortemex.hystyle.active.model;

public class ReportComment {
    String reportid;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }
}
