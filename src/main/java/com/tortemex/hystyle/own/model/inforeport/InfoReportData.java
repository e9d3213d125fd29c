/*
 * Bean of three strings that fastjson fills using the JSONField names nospeak, status and
 * has_nick. Each field has a plain getter and setter, and a key missing from the parsed JSON
 * leaves its field null.
 */
package com.tortemex.hystyle.own.model.inforeport;

import com.alibaba.fastjson.annotation.JSONField;

public class InfoReportData {

    @JSONField(name = "nospeak")
    private String nospeak;
    @JSONField(name = "status")
    private String status;
    /**
     * The JSON key has_nick differs from the Java field hasNick, so only this annotation links the
     * two.
     */
    @JSONField(name = "has_nick")
    private String hasNick;

    public String getNospeak() {
        return nospeak;
    }

    public void setNospeak(String nospeak) {
        this.nospeak = nospeak;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHasNick() {
        return hasNick;
    }

    public void setHasNick(String hasNick) {
        this.hasNick = hasNick;
    }
}
