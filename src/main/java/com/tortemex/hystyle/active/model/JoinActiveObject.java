/*
 * Plain holder of an int c, a String m and a JoinActive d, read and written through accessors with
 * no checks; unset fields stay 0 or null.
 */
package com.tortemex.hystyle.active.model;

public class JoinActiveObject {

    private int c;

    private String m;

    private JoinActive d;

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

    public JoinActive getD() {
        return d;
    }

    public void setD(JoinActive d) {
        this.d = d;
    }
}
