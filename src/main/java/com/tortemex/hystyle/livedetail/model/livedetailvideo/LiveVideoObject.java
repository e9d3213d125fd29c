/*
 * Plain bean pairing a string c with d, the LiveVideoData that holds a header and a content list.
 */
package com.tortemex.hystyle.livedetail.model.livedetailvideo;

public class LiveVideoObject {

    private String c;

    private LiveVideoData d;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public LiveVideoData getD() {
        return d;
    }

    public void setD(LiveVideoData d) {
        this.d = d;
    }
}
