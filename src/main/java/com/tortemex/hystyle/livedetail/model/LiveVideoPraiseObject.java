/*
 * Plain bean whose only field, d, is a string, so a reader that needs the count as a number must
 * parse it.
 */
package com.tortemex.hystyle.livedetail.model;

/**
 * d: the live's praise count.
 */
public class LiveVideoPraiseObject {

    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
