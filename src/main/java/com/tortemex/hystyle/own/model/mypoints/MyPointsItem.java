/*
 * Bean of three strings filled by fastjson. The JSONField names, not the Java field names, decide
 * which JSON key feeds each field.
 */
package com.tortemex.hystyle.own.model.mypoints;

import com.alibaba.fastjson.annotation.JSONField;

public class MyPointsItem {

    /**
     * The JSON key id fills pointName.
     */
    @JSONField(name = "id")
    private String pointName;
    /**
     * The JSON key title fills pointsDoneNum.
     */
    @JSONField(name = "title")
    private String pointsDoneNum;
    /**
     * The JSON key publishtime fills pointsDoneStatu.
     */
    @JSONField(name = "publishtime")
    private String pointsDoneStatu;

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointsDoneNum() {
        return pointsDoneNum;
    }

    public void setPointsDoneNum(String pointsDoneNum) {
        this.pointsDoneNum = pointsDoneNum;
    }

    public String getPointsDoneStatu() {
        return pointsDoneStatu;
    }

    public void setPointsDoneStatu(String pointsDoneStatu) {
        this.pointsDoneStatu = pointsDoneStatu;
    }
}
