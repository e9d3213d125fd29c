/*
 * Wraps a reply made of the strings c and m plus d, a GoodData. All three stay null unless set.
 */
package com.tortemex.hystyle.detail.model.goodslist;

public class GoodObject {

    private String c;

    private String m;

    private GoodData d;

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

    public GoodData getD() {
        return d;
    }

    public void setD(GoodData d) {
        this.d = d;
    }
}
