/*
 * Holds an Integer c, a String m and a FollowData d, filled through the setters by key name;
 * absent keys give null.
 */
package com.tortemex.hystyle.own.model.subscribe;

public class FollowObject {
    private Integer c;
    private String m;
    private FollowData d;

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

    public FollowData getD() {
        return d;
    }

    public void setD(FollowData d) {
        this.d = d;
    }
}
