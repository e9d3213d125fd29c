/*
 * Reply envelope of Integer c, String m and a reportWordsData d; the payload type really is
 * spelled with a lower-case first letter.
 */
package com.tortemex.hystyle.own.model.reportwords;

public class ReportWordsObject {
    private Integer c;
    private String m;
    private reportWordsData d;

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

    public reportWordsData getD() {
        return d;
    }

    public void setD(reportWordsData d) {
        this.d = d;
    }
}
