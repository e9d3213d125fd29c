/*
 * One entry of my comment list as parsed by fastjson, with JSONField annotations renaming
 * snake_case keys to camelCase fields. The JSON id lands in tid and topic_id in topicId, so code
 * that needs the comment's own id must call getTid, while getTopicId gives the topic it belongs
 * to.
 */
package com.tortemex.hystyle.own.model.mycomment;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One of my comments; tid is the comment id, also the page cursor.
 */
public class MyCommentItem {
    /**
     * Without this name the parser would look for a key called tid, and the comment id would stay
     * null.
     */
    @JSONField(name = "id")
    private String tid;
    @JSONField(name = "topic_id")
    private String topicId;
    private String content;
    private String ctime;
    @JSONField(name = "topic_title")
    private String topicTitle;
    @JSONField(name = "reply_userid")
    private String replyUserid;
    /**
     * The field is spelled replayUsernick but binds to reply_usernick through this annotation;
     * dropping the annotation would leave the nick null.
     */
    @JSONField(name = "reply_usernick")
    private String replayUsernick;
    /**
     * openway, contenttype and url have no annotation and bind to keys spelled exactly like the
     * fields.
     */
    private String openway;
    private String contenttype;
    private String url;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getReplyUserid() {
        return replyUserid;
    }

    public void setReplyUserid(String replyUserid) {
        this.replyUserid = replyUserid;
    }

    public String getReplayUsernick() {
        return replayUsernick;
    }

    public void setReplayUsernick(String replayUsernick) {
        this.replayUsernick = replayUsernick;
    }

    public String getOpenway() {
        return openway;
    }

    public void setOpenway(String openway) {
        this.openway = openway;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
