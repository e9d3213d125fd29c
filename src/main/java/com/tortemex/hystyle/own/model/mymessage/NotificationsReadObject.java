/*
 * Reply holding only an Integer c and a String m, with no payload; both stay null if their keys
 * are missing.
 */
package com.tortemex.hystyle.own.model.mymessage;

public class NotificationsReadObject {
    private Integer c;
    private String m;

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
}
