/*
 * Wraps the reply to adding a comment. It holds two plain strings, c and m, plus d, a
 * CommentAddData that holds the cid. All three stay null unless set.
 */
package com.tortemex.hystyle.detail.model.commentadd;

public class CommentAddObject {

    private String c;

    private String m;

    private CommentAddData d;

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

    public CommentAddData getD() {
        return d;
    }

    public void setD(CommentAddData d) {
        this.d = d;
    }
}
