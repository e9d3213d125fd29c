/*
 * Holds one reply from a comment thread, read from JSON and Serializable so it can be passed as a
 * whole object. It carries the reply's ids, its author and text, and the comment and user it
 * answers.
 */
package com.tortemex.hystyle.detail.model.commentreply;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A reply in a comment's thread (CommentReplyList).
 */
public class CommentReplyItem implements Serializable {

    /**
     * Unlike TopicComment, this type has no time, praise, place or sofa fields.
     */
    private String cid;

    /**
     * Only topicId, userId and replayUserNick use JSONField. The other keys match their field
     * names, so snake_case fields such as is_self keep their underscores in the accessors.
     */
    @JSONField(name = "tid")
    private String topicId;

    @JSONField(name = "user_id")
    private String userId;

    private String nick;

    private String head;

    private String content;

    /**
     * is_self is a string flag, so callers compare its text.
     */
    private String is_self;

    private String parent_id;

    private String reply_id;

    private String reply_userid;

    /**
     * The field and its accessors are spelled "replay", while the JSON key is reply_nick.
     */
    @JSONField(name = "reply_nick")
    private String replayUserNick;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_userid() {
        return reply_userid;
    }

    public void setReply_userid(String reply_userid) {
        this.reply_userid = reply_userid;
    }

    public String getReplayUserNick() {
        return replayUserNick;
    }

    public void setReplayUserNick(String replayUserNick) {
        this.replayUserNick = replayUserNick;
    }
}
