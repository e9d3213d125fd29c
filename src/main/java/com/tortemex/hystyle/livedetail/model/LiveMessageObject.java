/*
 * Plain bean wrapping a live message reply's d payload as LiveMessageData.
 */
package com.tortemex.hystyle.livedetail.model;

public class LiveMessageObject {

    private LiveMessageData d;

    public LiveMessageData getD() {
        return d;
    }

    public void setD(LiveMessageData d) {
        this.d = d;
    }
}
