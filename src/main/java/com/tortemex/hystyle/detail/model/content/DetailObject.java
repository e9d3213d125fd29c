/*
 * Wraps a topic reply. It holds the strings c and m beside d, the DetailData for the topic. d
 * stays null unless set, so check it before reading the topic.
 */
package com.tortemex.hystyle.detail.model.content;

public class DetailObject {

    private String c;

    private String m;

    private DetailData d;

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

    public DetailData getD() {
        return d;
    }

    public void setD(DetailData d) {
        this.d = d;
    }
}
