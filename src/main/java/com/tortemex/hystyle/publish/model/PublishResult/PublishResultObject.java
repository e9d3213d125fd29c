/*
 * c is a primitive int, so a reply without c reads 0 and looks published; DraftPublisher treats
 * exactly c == 0 as success and deletes the draft on it. d is null when absent.
 */
package com.tortemex.hystyle.publish.model.PublishResult;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * TopicAdd: c 状态码 (0 published, 2001 not logged in), m 消息, d the new topic's id.
 */
public class PublishResultObject {

    @JSONField(name = "c")
    private int c;

    @JSONField(name = "m")
    private String m;

    @JSONField(name = "d")
    private PublishTopicId d;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public PublishTopicId getD() {
        return d;
    }

    public void setD(PublishTopicId d) {
        this.d = d;
    }
}
