/*
 * Parsed reply of the conversation list, wrapping ChatListData in d; c is a String, so the code is
 * compared as text.
 */
package com.tortemex.hystyle.own.model.chatlist;

public class ChatListObject {
    private String c;
    private String m;
    private ChatListData d;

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

    public ChatListData getD() {
        return d;
    }

    public void setD(ChatListData d) {
        this.d = d;
    }
}
