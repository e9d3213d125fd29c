/*
 * Plain holder of an int c, a String m and a Share d, read and written through accessors with no
 * checks; unset fields stay 0 or null.
 */
package com.tortemex.hystyle.active.model;

public class ShareObject {

    private int c;

    private String m;

    private Share d;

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

    public Share getD() {
        return d;
    }

    public void setD(Share d) {
        this.d = d;
    }
}
