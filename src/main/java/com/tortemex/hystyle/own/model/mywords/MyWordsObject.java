/*
 * Reply envelope of Integer c, String m and a MyWordsData payload d, filled by key name through
 * the setters; absent keys leave null.
 */
package com.tortemex.hystyle.own.model.mywords;

public class MyWordsObject {
    private Integer c;
    private String m;
    private MyWordsData d;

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

    public MyWordsData getD() {
        return d;
    }

    public void setD(MyWordsData d) {
        this.d = d;
    }
}
