package com.tortemex.hystyle.publish.model.PublishResult;

/**
 * Result holder carrying one topicid string.
 */
public class PublishTopicId{
String topicid;

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
}
