/*
 * Wraps a comment-list reply. It holds the strings c and m beside d, a CommentData. Every field
 * stays null unless set, so d needs a check before use.
 */
package com.tortemex.hystyle.detail.model.commentlist;

public class CommentObject {

    private String c;

    private String m;

    private CommentData d;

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

    public CommentData getD() {
        return d;
    }

    public void setD(CommentData d) {
        this.d = d;
    }
}
