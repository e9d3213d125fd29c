/*
 * Parsed reply of a conversation fetch, wrapping ChatData in d; c is a String here, so the status
 * code is compared as text.
 */
package com.tortemex.hystyle.own.model.chat;

public class ChatObject {
    private String c;
    private String m;
    private ChatData d;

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

    public ChatData getD() {
        return d;
    }

    public void setD(ChatData d) {
        this.d = d;
    }
}
