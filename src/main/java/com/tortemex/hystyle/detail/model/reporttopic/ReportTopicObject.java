/*
 * A plain bean holding two strings, c and m, and a ReportTopicData payload d, which carries the
 * report id, each behind its getter and setter.
 */
package com.tortemex.hystyle.detail.model.reporttopic;

public class ReportTopicObject {

    private String c;

    private String m;

    private ReportTopicData d;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public ReportTopicData getD() {
        return d;
    }

    public void setD(ReportTopicData d) {
        this.d = d;
    }
}
