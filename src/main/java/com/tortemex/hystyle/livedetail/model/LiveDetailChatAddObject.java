/*
 * Wraps a chat-add reply's d object; there is no status field, so only the data is kept.
 */
package com.tortemex.hystyle.livedetail.model;

public class LiveDetailChatAddObject {

    private LiveDetailChatAddData d;

    public LiveDetailChatAddData getD() {
        return d;
    }

    public void setD(LiveDetailChatAddData d) {
        this.d = d;
    }
}
