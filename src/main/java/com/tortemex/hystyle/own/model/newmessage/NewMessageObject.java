/*
 * Wraps a NewMessageData payload d together with an Integer c and a String m; each is bound by
 * name and stays null when its key is missing.
 */
package com.tortemex.hystyle.own.model.newmessage;

public class NewMessageObject {
    private Integer c;
    private String m;
    private NewMessageData d;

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

    public NewMessageData getD() {
        return d;
    }

    public void setD(NewMessageData d) {
        this.d = d;
    }
}
