/*
 * Plain bean pairing a string c with d, a LiveChatData payload; each stays null when the reply
 * omits it.
 */
package com.tortemex.hystyle.livedetail.model.livedetailchat;

public class LiveChatObject {

    private String c;

    private LiveChatData d;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public LiveChatData getD() {
        return d;
    }

    public void setD(LiveChatData d) {
        this.d = d;
    }
}
