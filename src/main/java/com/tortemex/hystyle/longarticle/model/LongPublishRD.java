/*
 * Holds the parsed publish reply with an int code; the new topic's id sits one level down in the
 * nested DBean, so callers reach it through getD().getTopicid().
 */
package com.tortemex.hystyle.longarticle.model;

/**
 * The reply to TopicAsynAdd: c (0 published, 2001 not logged in), d the new topic's id.
 */
public class LongPublishRD {

    private int c;
    private DBean d;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String topicid;

        public String getTopicid() {
            return topicid;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }
    }
}
