/*
 * Parsed reply of sending a private message; c is a String, and d wraps a ChatId object rather
 * than a bare id string.
 */
package com.tortemex.hystyle.own.model.chatadd;

public class ChatAddResult {
    private String c;
    private String m;
    private ChatId d;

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

    public ChatId getD() {
        return d;
    }

    public void setD(ChatId d) {
        this.d = d;
    }
}
