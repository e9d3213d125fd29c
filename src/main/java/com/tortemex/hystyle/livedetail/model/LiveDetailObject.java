/*
 * Plain bean wrapping a live detail reply's d payload as LiveDetailData; no other key is kept.
 */
package com.tortemex.hystyle.livedetail.model;

public class LiveDetailObject {

    private LiveDetailData d;

    public LiveDetailData getD() {
        return d;
    }

    public void setD(LiveDetailData d) {
        this.d = d;
    }
}
