/*
 * Wraps a praise reply. It holds the strings c and m beside d, a CommentPraiseData. All three stay
 * null unless set, so d needs a check before its count is read.
 */
package com.tortemex.hystyle.detail.model.commentpraise;

public class CommentPraiseObject {

    private String c;

    private String m;

    private CommentPraiseData d;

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

    public CommentPraiseData getD() {
        return d;
    }

    public void setD(CommentPraiseData d) {
        this.d = d;
    }
}
