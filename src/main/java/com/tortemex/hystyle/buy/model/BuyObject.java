/*
 * Unlike the int c of the other holders, c here is a String. It is set and read with String m and
 * BuyData d through plain accessors, and each is null until set.
 */
package com.tortemex.hystyle.buy.model;

public class BuyObject {

    private String c;

    private String m;

    private BuyData d;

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

    public BuyData getD() {
        return d;
    }

    public void setD(BuyData d) {
        this.d = d;
    }
}
