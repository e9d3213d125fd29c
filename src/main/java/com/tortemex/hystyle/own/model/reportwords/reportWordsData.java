package com.tortemex.hystyle.own.model.reportwords;

import com.alibaba.fastjson.annotation.JSONField;

public class reportWordsData {
    @JSONField(name = "reportid")
    private String reportid;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }
}
