/*
 * Holds a reply of three parts, an Integer c, a String m and a MyNotificationsData d, filled by
 * key name through the setters; any key missing from the JSON leaves its field null.
 */
package com.tortemex.hystyle.own.model.mymessage;

public class MyNotificationsObject {
    private Integer c;
    private String m;
    private MyNotificationsData d;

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

    public MyNotificationsData getD() {
        return d;
    }

    public void setD(MyNotificationsData d) {
        this.d = d;
    }
}
