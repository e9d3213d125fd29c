/*
 * Envelope pairing an Integer c and a String m with an OwnResultData d; keys bind by name, and a
 * missing one leaves null.
 */
package com.tortemex.hystyle.own.model.own;

public class OwnResultObject {
    private Integer c;
    private String m;
    private OwnResultData d;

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

    public OwnResultData getD() {
        return d;
    }

    public void setD(OwnResultData d) {
        this.d = d;
    }
}
