/*
 * Plain bean pairing a string c with the topic in d, a LiveDetailTopData.
 */
package com.tortemex.hystyle.livedetail.model.livedetail;

public class LiveDetailTopObject {

    private String c;

    private LiveDetailTopData d;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public LiveDetailTopData getD() {
        return d;
    }

    public void setD(LiveDetailTopData d) {
        this.d = d;
    }
}
