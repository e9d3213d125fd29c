/*
 * Flat bean for one notification's detail, with every value kept as a String. Keys bind by
 * property name, except user_id, my_comment and comment, which the @JSONField names remap onto
 * userId, myCommentContent and commentContent. uid and userId sit side by side and come from
 * different keys, so code reading one must not assume the other is set.
 */
package com.tortemex.hystyle.own.model.mymessage;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * What a message is about: who acted, on which topic or comment.
 */
public class NotificationContent {
    private String uid;
    /**
     * The bound key is the quoted name, not the Java name; if the two stop matching the JSON, the
     * field stays null and no error is raised.
     */
    @JSONField(name = "user_id")
    private String userId;
    private String nick;
    private String head;
    private String content;
    private String topicid;
    private String topictitle;
    /**
     * my_comment and comment land in separate fields, so one notification can carry both texts at
     * once.
     */
    @JSONField(name = "my_comment")
    private String myCommentContent;
    @JSONField(name = "comment")
    private String commentContent;
    /**
     * openway, contenttype and url are kept as raw strings with no checking or parsing here, so
     * callers decide how to read them.
     */
    private String openway;
    private String contenttype;
    private String url;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopictitle() {
        return topictitle;
    }

    public void setTopictitle(String topictitle) {
        this.topictitle = topictitle;
    }

    public String getMyCommentContent() {
        return myCommentContent;
    }

    public void setMyCommentContent(String myCommentContent) {
        this.myCommentContent = myCommentContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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
