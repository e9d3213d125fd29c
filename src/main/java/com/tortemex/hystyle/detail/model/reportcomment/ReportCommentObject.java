/*
 * A plain bean holding two strings, c and m, and a ReportCommentData payload d, each reached only
 * through its own getter and setter.
 */
package com.tortemex.hystyle.detail.model.reportcomment;

public class ReportCommentObject {

    private String c;

    private String m;

    private ReportCommentData d;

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

    public ReportCommentData getD() {
        return d;
    }

    public void setD(ReportCommentData d) {
        this.d = d;
    }
}
