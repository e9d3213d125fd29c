/*
 * Parsed report reply wrapping InfoReportData in d; c is a boxed Integer, null when missing, so
 * compare it with equals rather than unboxing it.
 */
package com.tortemex.hystyle.own.model.inforeport;

public class InfoReportObject {
    private Integer c;
    private String m;
    private InfoReportData d;

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public InfoReportData getD() {
        return d;
    }

    public void setD(InfoReportData d) {
        this.d = d;
    }
}
