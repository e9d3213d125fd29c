/*
 * Wraps the subscribe response: the strings "c" and "m" and one SubscribeData under "d", filled by
 * fastjson by name.
 */
package com.tortemex.hystyle.usercenter.model.subscribe;

public class SubscribeObject {
    private String c;
    private String m;
    private SubscribeData d;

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

    public SubscribeData getD() {
        return d;
    }

    public void setD(SubscribeData d) {
        this.d = d;
    }
}
