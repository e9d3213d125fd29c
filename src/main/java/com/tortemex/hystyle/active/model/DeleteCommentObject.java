/*
 * Plain holder of an int c and a String m with accessors and no checks; unset values stay 0 and
 * null.
 */
package com.tortemex.hystyle.active.model;

public class DeleteCommentObject {

    private int c;

    private String m;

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
}
