/*
 * Holds one comment or reply read from JSON, with its author, its text, its counts and the ids
 * that link it to a parent and to the comment it answers. It is Serializable, and every field is a
 * String, Long or boolean, so the whole object can be serialized as it stands.
 */
package com.tortemex.hystyle.detail.model.commentlist;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A comment or reply as commentList, CommentReplyList and commentAdd give it.
 */
public class TopicComment implements Serializable {

    private String cid;

    /**
     * JSONField maps the snake_case keys onto camelCase fields. Fields without it, such as nick,
     * head and city, are read under their own names.
     */
    @JSONField(name = "tid")
    private String topicId;

    @JSONField(name = "user_id")
    private String userId;

    private String nick;

    private String head;

    private String sex;

    private String level;

    private String city;

    private String content;

    /**
     * createTime is a boxed Long, so it is null until set, and unboxing it into a long would then
     * throw NullPointerException. Check it before formatting.
     */
    @JSONField(name = "create_time")
    private Long createTime;

    /**
     * Counts and flags arrive as strings, so compare them as text, or parse them inside a guard.
     */
    @JSONField(name = "praise_num")
    private String praiseNum;

    @JSONField(name = "is_praise")
    private String isPraise;

    @JSONField(name = "is_self")
    private String isSelf;

    /**
     * parentId, replyId and replyUserId are plain strings, and nothing here checks that they point
     * at an existing comment or user.
     */
    @JSONField(name = "parent_id")
    private String parentId;

    @JSONField(name = "reply_id")
    private String replyId;

    @JSONField(name = "reply_userid")
    private String replyUserId;

    /**
     * reply_nick maps to replyUserNick here, while CommentReplyItem maps the same key to
     * replayUserNick, so the two classes' getters are spelled differently.
     */
    @JSONField(name = "reply_nick")
    private String replyUserNick;

    /**
     * sofa is a primitive with no JSONField, so it is false unless the JSON sets it or setSofa is
     * called.
     */
    private boolean sofa;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserNick() {
        return replyUserNick;
    }

    public void setReplyUserNick(String replyUserNick) {
        this.replyUserNick = replyUserNick;
    }

    public boolean isSofa() {
        return sofa;
    }

    public void setSofa(boolean sofa) {
        this.sofa = sofa;
    }
}
