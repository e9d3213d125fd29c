/*
 * Plain bean pairing a string c with a LiveChatPraiseData d; each stays null if the parsed reply
 * lacks it.
 */
package com.tortemex.hystyle.livedetail.model;

public class LiveChatPraiseObject {

    private String c;

    private LiveChatPraiseData d;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public LiveChatPraiseData getD() {
        return d;
    }

    public void setD(LiveChatPraiseData d) {
        this.d = d;
    }
}
