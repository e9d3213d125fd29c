/*
 * Wraps a reply-list answer. It holds the strings c and m beside d, a CommentReplyData. All three
 * stay null unless set, so d and its list need checks before use.
 */
package com.tortemex.hystyle.detail.model.commentreply;

public class CommentReplyObject {

    private String c;

    private String m;

    private CommentReplyData d;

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

    public CommentReplyData getD() {
        return d;
    }

    public void setD(CommentReplyData d) {
        this.d = d;
    }
}
