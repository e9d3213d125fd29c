/*
 * Plain holder of an int c, a String m and a Comment d, each read and written through its
 * accessors with no checks; unset fields stay 0 or null.
 */
package com.tortemex.hystyle.active.model;

public class CommentObject {

    private int c;

    private String m;

    private Comment d;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public Comment getD() {
        return d;
    }

    public void setD(Comment d) {
        this.d = d;
    }
}
