/*
 * Parsed feedback reply wrapping FeedBackData in d; c is a boxed Integer, so it stays null when
 * the key is missing, and unboxing it would then throw.
 */
package com.tortemex.hystyle.own.model.feedback;

public class FeedBackObject {
    private Integer c;
    private String m;
    private FeedBackData d;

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

    public FeedBackData getD() {
        return d;
    }

    public void setD(FeedBackData d) {
        this.d = d;
    }
}
