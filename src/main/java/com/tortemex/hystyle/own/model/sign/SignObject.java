/*
 * Envelope of an Integer c, a String m and a SignData d, bound by key name; a missing key leaves
 * its field null.
 */
package com.tortemex.hystyle.own.model.sign;

public class SignObject {
    private Integer c;
    private String m;
    private SignData d;

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public SignData getD() {
        return d;
    }

    public void setD(SignData d) {
        this.d = d;
    }
}
