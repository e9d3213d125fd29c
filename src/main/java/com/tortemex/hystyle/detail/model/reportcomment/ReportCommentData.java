/*
 * Holds the reportid value, which JSONField maps onto reportId. It is kept as a string and stays
 * null unless set.
 */
package com.tortemex.hystyle.detail.model.reportcomment;

import com.alibaba.fastjson.annotation.JSONField;

public class ReportCommentData {

    @JSONField(name = "reportid")
    private String reportId;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
