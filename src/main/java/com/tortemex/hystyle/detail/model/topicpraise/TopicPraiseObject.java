/*
 * A plain bean holding the strings c and m beside a TopicPraiseData d, which carries the praise
 * flag and count, each behind its getter and setter.
 */
package com.tortemex.hystyle.detail.model.topicpraise;

public class TopicPraiseObject {

    private String c;

    private String m;

    private TopicPraiseData d;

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

    public TopicPraiseData getD() {
        return d;
    }

    public void setD(TopicPraiseData d) {
        this.d = d;
    }
}
