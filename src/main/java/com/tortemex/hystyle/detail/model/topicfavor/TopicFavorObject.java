/*
 * A plain bean holding the strings c and m beside a TopicFavorData d, which carries the favour
 * flag and count, each behind its getter and setter.
 */
package com.tortemex.hystyle.detail.model.topicfavor;

public class TopicFavorObject {

    private String c;

    private String m;

    private TopicFavorData d;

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

    public TopicFavorData getD() {
        return d;
    }

    public void setD(TopicFavorData d) {
        this.d = d;
    }
}
