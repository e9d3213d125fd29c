/*
 * Holds the total as a string, so readers must parse it before doing any arithmetic with it.
 */
package com.tortemex.hystyle.livedetail.model.livedetailvideo;

public class Header {

    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
